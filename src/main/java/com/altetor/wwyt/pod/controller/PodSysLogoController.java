/*
 * Saves and reads the system logo and uploads its background image, and each of these first
 * requires a tenant id and an organization code in the request Context. save and get catch any
 * exception and turn it into a generic failure result, while the upload lets exceptions propagate.
 * The upload passes an empty ResultBean to the service, which fills it in, and uploads for the
 * same organization code run one at a time.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodSysLogo;
import com.altetor.wwyt.pod.service.PodSysLogoService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统logo
 * 需要当前用户的tenantId和orgCode
 */
@RestController
@RequestMapping("pod/sysLogo")
public class PodSysLogoController extends PodBaseController {

    private static final String DEFEAT_VALUE = "操作失败，请稍后重试";
    private static final String GET_NOT_USER_INFORMATION = "未获取到用户信息";

    @Autowired
    private PodSysLogoService logoService;

    /**
     * @Title save
     * @Description: 保存系统logo
     * @param sysLogo 系统logo
     */
    @RequestMapping("save")
    public ResultBean save(@Valid PodSysLogo sysLogo) {
        try {
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();
            // Neither value is passed to saveOne; this check only refuses requests that lack user
            // information.
            if (currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            logoService.saveOne(sysLogo);
            return ResultBean.defaultSuccessResult();

        } catch (Exception e) {
            // The stack trace goes to standard error; the client sees only the generic failure
            // message.
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * @Title get
     * @Description: 获取系统logo
     */
    @RequestMapping("get")
    public ResultBean get() {
        try {
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();
            if (currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            // The logo is wrapped in a success result as the service returned it.
            PodSysLogo sysLogo = logoService.getOne();
            return ResultBean.wrapSuccessfulResult(sysLogo);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * @Title uploadImg
     * @Description 上传背景图片
     */
    @RequestMapping("backgroundImg/uploadImg")
    @ResponseBody
    public ResultBean uploadImg(HttpServletRequest request) {
        // Filled in by uploadBackgroundImg, and returned as the service left it once the lock is
        // released.
        ResultBean msg = new ResultBean();
        Long currentTenantId = Context.getCurrentTenantId();
        String currentOrgCode = Context.getCurrentOrgCode();
        if (currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }
        //同一机构的上传串行执行
        synchronized (currentOrgCode.intern()){
            logoService.uploadBackgroundImg(currentTenantId, currentOrgCode,request, msg);
        }
        return msg;
    }


}
