/*
 * Exposes add, update, page, get and delete endpoints for general work certificates through the
 * shared certificate service with the YI_BAN type; this controller has no export. Add and update
 * clear the other-type text unless jobType is "0", and these two alone catch exceptions, returning
 * code 101. Update's id check runs before its try, and page, get and delete let service exceptions
 * propagate to Spring.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertSearchBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertYiBanEditBean;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 一般作业-Controller
 */
@RestController
@RequestMapping("/bp/work-safety-apply-yiban")
public class BpWorkSafetyCertYiBanController {

    /**
     * Used only by add and update, the two methods that catch exceptions.
     */
    private static final Logger logger = LoggerFactory.getLogger(BpWorkSafetyCertYiBanController.class);

    /**
     * Does all persistence work; the controller adds the YI_BAN type and a module label.
     */
    @Autowired
    private BpWorkSafetyCertService bpWorkSafetyCertService;

    /**
     * 添加一般作业证
     */
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public Object add(@Valid @RequestBody BpWorkSafetyCertYiBanEditBean entity) {
        // Declared before the try; update passes the same label.
        String module = "一般作业证";
        try {
            // "0".equals is null-safe, so a null jobType also clears the text; for example,
            // jobType "2" with otherTypeContent "x" is saved with "".
            if (!"0".equals(entity.getJobType())) {
                entity.setOtherTypeContent("");
            }
            bpWorkSafetyCertService.add(entity, SafetyWorkTypes.YI_BAN, module);

        } catch (Exception e) {
            // Failures are logged and returned to the client as a failure result.
            logger.error("添加一般作业证#" + entity.getId() + "出错", e);
            return ResultBean.fail(101, "添加一般作业证失败");
        }
        // Reached only when the service call returned without throwing.
        return ResultBean.success("");
    }

    /**
     * 更新一般作业证
     */
    @RequestMapping("update")
    public Object update(@Valid @RequestBody BpWorkSafetyCertYiBanEditBean entity) {

        // Checked outside the try and before any service call, so a missing id gives code 102.
        if (entity.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
        }

        String module = "一般作业证";
        try {
            if (!"0".equals(entity.getJobType())) {
                entity.setOtherTypeContent("");
            }
            bpWorkSafetyCertService.update(entity, SafetyWorkTypes.YI_BAN, module);

        } catch (Exception e) {
            // Failures are logged and returned to the client as a failure result.
            logger.error("更新一般作业证#" + entity.getId() + "出错", e);
            return ResultBean.fail(101, "更新一般作业证失败");
        }
        return ResultBean.success("");
    }

    /**
     * 分页查询
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpWorkSafetyCertSearchBean condition) {
        // No try here, so a service exception propagates to Spring instead of becoming code 101.
        Page<BpWorkSafetyApplyFireListBean> data = bpWorkSafetyCertService.findByPage(page, condition, SafetyWorkTypes.YI_BAN);
        return ResultBean.pageData(data.getContent(), data.getTotalElements());
    }

    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id) {
        // No work type is passed, so the id alone selects the record; exceptions propagate.
        BpWorkSafetyCertDetailBean bean = bpWorkSafetyCertService.getById(id);
        return ResultBean.success(bean);
    }

    /**
     * 一般作业证删除
     *
     * @param id 一般作业证ID
     */
    @RequestMapping("delete")
    public Object delete(Long id) throws BusinessRestrictionsException {
        // A BusinessRestrictionsException from the service is declared and reaches the caller
        // rather than becoming a failure result.
        bpWorkSafetyCertService.delete(id);
        return ResultBean.success("");
    }
}
