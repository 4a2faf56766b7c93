/*
 * Lets a logged-in caller choose the building to work in, and records the call as a login event
 * through @SystemLoginLog. The handler finds the loginCookie cookie, then checks that the current
 * tenant has a bound open-platform account. It also checks that the account's building list from
 * JsBuildingApi contains the requested buildId. It then stores the building in Context and against
 * the session id through JsessionService.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.logger.SystemLoginLog;
import com.altetor.wwyt.pod.controller.param.PodBuildChooseParam;
import com.altetor.wwyt.pod.openapi.JsBuildingApi;
import com.altetor.wwyt.pod.service.JsessionService;

import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
  * @Description: 建筑信息
 */
@RestController
@RequestMapping("pod/building")
public class PodBuildingController {

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private JsessionService jsessionService;

    @Autowired
    private BaseJsOpenUserService baseJsOpenUserService;

    @Autowired
    private JsBuildingApi jsBuildingApi;

    /**
     * 选择建筑,登录日志
     */
    @SystemLoginLog(value = "登录", description = "系统")
    @RequestMapping("choose")
    @ResponseBody
    public ResultBean choose(@Valid PodBuildChooseParam param, HttpServletRequest request){
        // Only the first cookie named loginCookie is used, because the method returns from inside
        // the loop; a request with no cookies, or none by that name, is answered as not logged in.
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if ("loginCookie".equals(cookie.getName())) {
                    String sessionId = cookie.getValue();
                    if (sessionId == null) {
                        return ResultBean.fail(-1,"未登录");
                    }

                    // The open-platform account is looked up using the current tenant id as its
                    // key.
                    BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findById(Context.getCurrentTenantId());
                    if (baseJsOpenUser == null) {
                        return ResultBean.fail(-1,"未绑定开放平台账户");
                    }
                    List<String> buildIdList = jsBuildingApi.getBuildIdList(baseJsOpenUser.getUserName());
                    // A null building list from the API is treated the same as a list lacking the
                    // requested building.
                    if (buildIdList == null || !buildIdList.contains(param.getBuildId())) {
                        return ResultBean.fail(-1,"开放平台账户没有该建筑权限");
                    }

                    // The building is set in the request Context and also saved under the cookie's
                    // session id.
                    Context.setBuildId(param.getBuildId());
                    jsessionService.saveBuild(sessionId, param.getBuildId());
                    return ResultBean.defaultSuccessResult();
                }
            }
        }

        return ResultBean.fail(-1,"未登录");
    }

}
