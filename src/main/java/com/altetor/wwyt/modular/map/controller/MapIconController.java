/*
 * REST endpoints for uploading, listing and deleting map icons. Each icon belongs to an icon type
 * passed in the path. The path code is checked by @InEnum against MapIconTypeEnum and then turned
 * into the enum with getByCode before it reaches IMapIconApiService. Add stamps the new icon with
 * the building, tenant and org code of the current request, taken from Context. List filters by
 * building and type only. Delete forwards the bare id.
 */
package com.altetor.wwyt.modular.map.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.validator.InEnum;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.map.api.IMapIconApiService;
import com.altetor.wwyt.modular.map.api.dto.MapIconAddDTO;
import com.altetor.wwyt.modular.map.api.dto.MapIconInfoDTO;
import com.altetor.wwyt.modular.map.api.dto.MapIconQueryDTO;
import com.altetor.wwyt.modular.map.api.enums.MapIconTypeEnum;
import com.altetor.wwyt.modular.map.controller.dto.MapIconInfoResDTO;
import com.altetor.wwyt.modular.map.convert.MapIconConvert;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 地图图标相关接口
 */
@Validated
@io.swagger.annotations.Api(tags = "地图标记")
@RestController
@RequestMapping(path = "/pod/mapIcons")
public class MapIconController {

    @Autowired
    private IMapIconApiService mapIconApiService;

    /**
     * The file must arrive as a multipart part named "image". The request is rejected if that part
     * is absent.
     */
    @PostMapping(value = "/{iconType}")
    @ApiOperation(value = "新增ICON")
    @ApiImplicitParam(name = "iconType", value = "标记类型：1，应急物资；2，应急普通", paramType = "path", required = true)
    public CommonResult<Long> add(@RequestParam(value = "image") MultipartFile mf, @PathVariable @InEnum(MapIconTypeEnum.class) Integer iconType) {
        // Scope fields come from the request Context, not from the client. A caller therefore
        // cannot upload an icon into another building or tenant.
        MapIconAddDTO addDTO = MapIconAddDTO.builder()
                .buildId(Context.getBuildId())
                .tenantId(Context.getCurrentTenantId())
                .orgCode(Context.getCurrentOrgCode())
                .file(mf).iconType(MapIconTypeEnum.getByCode(iconType))
                .build();
        // The id produced by addIcon is returned inside a success result.
        return CommonResult.success(mapIconApiService.addIcon(addDTO));
    }

    /**
     * The lookup is scoped by the current building and icon type only. Tenant and org code are not
     * passed, unlike in add.
     */
    @GetMapping(value = "/{iconType}")
    @ApiOperation(value = "查询Icon列表")
    @ApiImplicitParam(name = "iconType", value = "标记类型：1，应急物资；2，应急普通", paramType = "path", required = true)
    public CommonResult<List<MapIconInfoResDTO>> queryList(@PathVariable @InEnum(MapIconTypeEnum.class) Integer iconType) {
        List<MapIconInfoDTO> mapIconInfoDTOList = mapIconApiService.query(MapIconQueryDTO.builder()
                .buildId(Context.getBuildId())
                .iconTypeEnum(MapIconTypeEnum.getByCode(iconType))
                .build());
        // The service DTOs are mapped to the response shape before they are wrapped.
        return CommonResult.success(MapIconConvert.INSTANCE.convert(mapIconInfoDTOList));
    }

    @DeleteMapping(value = "/{id}")
    @ApiOperation(value = "删除icon")
    @ApiImplicitParam(name = "id", value = "id", paramType = "path", required = true)
    public CommonResult delete(@PathVariable Long id) {
        // Only the path id is handed to the service. This method adds no building or tenant filter
        // of its own.
        mapIconApiService.delIcon(id);
        return CommonResult.success();
    }
}
