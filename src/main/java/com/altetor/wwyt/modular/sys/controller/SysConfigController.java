/*
 * REST endpoints under /pod/systemConfigs that save and read configuration values for the caller's
 * tenant and organization. Both endpoints take tenant and org code from the request Context and
 * not from client input, and both answer with a ResultBean.
 */
package com.altetor.wwyt.modular.sys.controller;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.sys.dal.mysql.dataobject.SysConfigDO;
import com.altetor.wwyt.modular.sys.model.SysConfigGetResDTO;
import com.altetor.wwyt.modular.sys.model.SysConfigSaveOrUpdateReqDTO;
import com.altetor.wwyt.modular.sys.service.SysConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping(path = "/pod/systemConfigs")
public class SysConfigController {

    @Autowired
    private SysConfigService sysConfigService;

    @PostMapping
    public ResultBean save(@Validated @RequestBody SysConfigSaveOrUpdateReqDTO param) {
        // Any tenant or org code in the request body is replaced by the current context's values
        // before the save.
        param.setTenantId(Context.getCurrentTenantId());
        param.setOrgCode(Context.getCurrentOrgCode());
        sysConfigService.saveOrUpdate(param);
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping
    public ResultBean get(@RequestParam(required = true) String codes,
                          @RequestParam(required = false) Long tenantId,
                          @RequestParam(required = false) String orgCode) {
        // The tenantId and orgCode query parameters are accepted but overwritten at once by the
        // context values, so sending them changes nothing.
        tenantId = Context.getCurrentTenantId();
        orgCode = Context.getCurrentOrgCode();
        List<SysConfigDO> sysConfigDOList = sysConfigService.list(tenantId, orgCode, codes);
        List<SysConfigGetResDTO> list = Lists.newArrayList();
        // When nothing matches, the result is a success holding an empty list, not an error. Each
        // entry carries only the config code and its value.
        if (CollUtil.isNotEmpty(sysConfigDOList)) {
            sysConfigDOList.forEach(config -> {
                list.add(new SysConfigGetResDTO(config.getConfigCode(), config.getConfigVal()));
            });
        }
        return ResultBean.success(list);
    }

}
