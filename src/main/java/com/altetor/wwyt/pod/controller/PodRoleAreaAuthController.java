/*
 * Maps role-to-area authorisation requests under pod/role/area/auth onto PodRoleAreaAuthService,
 * with one service call per handler and each result wrapped in ResultBean. Role and area ids come
 * from request parameters. The open-area lookup instead takes the user id from Context for the
 * current request.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.PodRoleAreaAuthParam;
import com.altetor.wwyt.pod.entity.PodRoleAreaAuth;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/role/area/auth")
public class PodRoleAreaAuthController {

    @Autowired
    private PodRoleAreaAuthService podRoleAreaAuthService;

    @RequestMapping("save")
    @ResponseBody
    public ResultBean save(@Valid PodRoleAreaAuthParam param) {
        // The success bean is built before the save, so if save throws it is never returned.
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        podRoleAreaAuthService.save(param);
        return resultBean;
    }

    @RequestMapping("getByRoleId")
    @ResponseBody
    public ResultBean getByRoleId(Long roleId) {
        // Only this handler rejects a null id; the two delete handlers pass theirs on unchecked.
        if (roleId == null) {
            return ResultBean.fail(-90, "角色ID不能为空");
        }
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        PodRoleAreaAuth auth = podRoleAreaAuthService.findByRoleId(roleId);
        resultBean.setData(auth);
        return resultBean;
    }
    @RequestMapping("getOpenAreaId")
    @ResponseBody
    public ResultBean getOpenAreaId() {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // Area ids come back as strings and are resolved for the user making the request, so this
        // endpoint takes no parameters.
        List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
        resultBean.setData(openAreaIds);
        return resultBean;
    }

    @RequestMapping("deleteByAreaTreeId")
    @ResponseBody
    public ResultBean deleteByAreaTreeId(Long areaTreeId) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // The parameter is named areaTreeId here but goes to the service's deleteByAreaId.
        podRoleAreaAuthService.deleteByAreaId(areaTreeId);
        return resultBean;
    }

    @RequestMapping("deleteByRoleId")
    @ResponseBody
    public ResultBean deleteByRoleId(Long roleId) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        podRoleAreaAuthService.deleteByRoleId(roleId);
        return resultBean;
    }
}
