/*
 * Serves the safety island endpoints. Each handler converts the request DTO through the
 * SafetyIslandConvert mapper into an API-layer DTO and calls the safety island API service. It
 * then converts that service's result back into a response DTO. Ownership and audit fields are
 * filled from the current Context after conversion, not taken from the request. The detail and
 * delete calls pass the path id straight to the service, with no tenant or org scoping done here.
 */
package com.altetor.wwyt.modular.emergency.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.emergency.api.ISafetyIslandApiService;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandAddDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandPageQueryDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandUpdateDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandAddReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandInfoResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandListResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandPageReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandUpdateReqDTO;
import com.altetor.wwyt.modular.emergency.convert.SafetyIslandConvert;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 安全岛 前端控制器
 */
@RestController
@RequestMapping("/pod/safetyIslands")
public class SafetyIslandController {
    @Autowired
    private ISafetyIslandApiService safetyIslandApiService;

    @GetMapping("/listAll")
    public CommonResult<List<SafetyIslandListResDTO>> listAll() {
        // Lists every island for the current build only, with no tenant or org filter applied
        // here, and maps the whole list in one convert call.
        List<SafetyIslandListResDTO> result = SafetyIslandConvert.INSTANCE.convertList(safetyIslandApiService.listAll(Context.getBuildId()));
        return CommonResult.success(result);
    }

    @GetMapping("/list")
    public CommonResult<PageResult<SafetyIslandListResDTO>> list(@Validated SafetyIslandPageReqDTO pageReqDTO) {
        SafetyIslandPageQueryDTO pageQueryDTO = SafetyIslandConvert.INSTANCE.convert(pageReqDTO);
        // Tenant and org are set after conversion, so the page query is scoped to the caller
        // whatever the request held.
        pageQueryDTO.setTenantId(Context.getCurrentTenantId());
        pageQueryDTO.setOrgCode(Context.getCurrentOrgCode());
        PageResult<SafetyIslandListResDTO> result = SafetyIslandConvert.INSTANCE.convert(safetyIslandApiService.page(pageQueryDTO));
        return CommonResult.success(result);
    }

    /**
     * 根据安全岛编号获取详细信息
     */
    @GetMapping(value = "/{id}")
    public CommonResult<SafetyIslandInfoResDTO> getInfo(@PathVariable("id") Long id) {
        // The service's detail object is converted directly; how an unknown id is handled is left
        // to the service and the converter.
        SafetyIslandInfoResDTO resDTO = SafetyIslandConvert.INSTANCE.convert(safetyIslandApiService.detail(id));
        return CommonResult.success(resDTO);
    }

    /**
     * 新增安全岛
     */
    @PostMapping
    public CommonResult add(@Valid @RequestBody SafetyIslandAddReqDTO reqDTO) {

        SafetyIslandAddDTO addDTO = SafetyIslandConvert.INSTANCE.convert(reqDTO);
        // These are set after conversion so they overwrite anything mapped from the request;
        // createBy records the current user name.
        addDTO.setBuildId(Context.getBuildId());
        addDTO.setTenantId(Context.getCurrentTenantId());
        addDTO.setOrgCode(Context.getCurrentOrgCode());
        addDTO.setCreateBy(Context.getUserName());
        safetyIslandApiService.addSafetyIsLand(addDTO);
        return CommonResult.success();
    }

    /**
     * 修改安全岛
     */
    @PutMapping
    public CommonResult edit(@Valid @RequestBody SafetyIslandUpdateReqDTO reqDTO) {
        SafetyIslandUpdateDTO updateDTO = SafetyIslandConvert.INSTANCE.convert(reqDTO);
        // Only updateBy is filled from Context; tenant, org and build stay as the converter
        // produced them.
        updateDTO.setUpdateBy(Context.getUserName());
        safetyIslandApiService.updateSafetyIsLand(updateDTO);
        return CommonResult.success();
    }

    /**
     * 删除安全岛
     */
    @DeleteMapping("/{id}")
    public CommonResult remove(@PathVariable Long id) {
        // Deletes by id alone, without tenant or org from Context.
        safetyIslandApiService.delete(id);
        return CommonResult.success();
    }
}
