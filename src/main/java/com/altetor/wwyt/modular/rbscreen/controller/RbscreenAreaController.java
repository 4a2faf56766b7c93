/*
 * REST endpoints under /pod/rbscreens/areas that store, list and restyle the display areas of a
 * multi-screen layout. Each handler delegates to RbscreenAreaService and wraps the outcome in a
 * ResultBean. Tenant and org code are taken from Context for the save and the list calls, so both
 * work on the caller's own scope. The list call turns RbscreenAreaDO rows into response DTOs
 * through RbscreenAreaConvert. Class-level @Validated turns on constraint checks for method
 * parameters such as @InEnum.
 */
package com.altetor.wwyt.modular.rbscreen.controller;

import com.altetor.wwyt.common.validator.InEnum;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.rbscreen.convert.RbscreenAreaConvert;
import com.altetor.wwyt.modular.rbscreen.dal.mysql.dataobject.RbscreenAreaDO;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenTypeEnum;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaSaveOrUpdateReqDTO;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaStyleUpdateReqDTO;
import com.altetor.wwyt.modular.rbscreen.service.RbscreenAreaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 多屏显示-模块化布局-布局管理
 */
@Validated
@RestController
@RequestMapping(path = "/pod/rbscreens/areas")
public class RbscreenAreaController {

    /**
     * Service holding the persistence logic for areas; this controller keeps no state of its own.
     */
    @Autowired
    private RbscreenAreaService rbscreenAreaService;

    @PostMapping
    public ResultBean add(@Validated @RequestBody RbscreenAreaSaveOrUpdateReqDTO param) {
        // Tenant and org are stamped from the current context before saving, replacing whatever
        // the request body carried.
        param.setTenantId(Context.getCurrentTenantId());
        param.setOrgCode(Context.getCurrentOrgCode());
        // The filled DTO is handed to the service as a whole; the reply carries no data, only the
        // default success result.
        rbscreenAreaService.saveOrUpdate(param);
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping
    public ResultBean get(@RequestParam(required = true) @InEnum(RbScreenTypeEnum.class) Integer screen,
                          @RequestParam(required = false) Long tenantId,
                          @RequestParam(required = false) String orgCode) {
        // The lookup scope comes from the current context; any tenantId or orgCode query values
        // are overwritten here.
        tenantId = Context.getCurrentTenantId();
        orgCode = Context.getCurrentOrgCode();
        List<RbscreenAreaDO> rbscreenAreaDOList = rbscreenAreaService.listAreas(tenantId, orgCode, screen);
        // The service's rows are mapped one to one into response DTOs, keeping their order.
        return ResultBean.success(RbscreenAreaConvert.INSTANCE.convert(rbscreenAreaDOList));
    }

    /**
     * Updates the style of one area, identified by the path id, from a validated list of style
     * entries.
     */
    @PostMapping("/{areaId}/style")
    public ResultBean style(@PathVariable(value = "areaId", required = true) Long areaId,
                            @RequestBody @Validated List<RbscreenAreaStyleUpdateReqDTO> reqDTOS) {
        rbscreenAreaService.updateStyle(areaId, reqDTOS);
        return ResultBean.defaultSuccessResult();
    }

}
