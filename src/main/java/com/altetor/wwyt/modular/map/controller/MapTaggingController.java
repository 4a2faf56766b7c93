/*
 * REST endpoints that create, update, list and delete map taggings. A tagging places an icon at a
 * coordinate for an owner, which is either a building or an emergency drill. Add first settles the
 * owner id, then converts the request and stamps the building, tenant and org code from Context.
 * Listing filters by tenant and org together with tagging type, owner type and owner id from the
 * path. Delete accepts several ids at once. Update forwards the converted body without adding
 * scope fields.
 */
package com.altetor.wwyt.modular.map.controller;

import cn.hutool.core.util.StrUtil;

import com.altetor.wwyt.common.exception.GlobalErrorCodeConstants;
import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.validator.InEnum;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.map.api.IMapTaggingApiService;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingAddDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingInfoDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingQueryDTO;
import com.altetor.wwyt.modular.map.api.enums.MapTaggingOwnerTypeEnum;
import com.altetor.wwyt.modular.map.api.enums.MapTaggingTypeEnum;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingAddReqDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingInfoResDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingUpdateReqDTO;
import com.altetor.wwyt.modular.map.convert.MapTaggingConvert;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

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
 * 地图标注相关接口
 */
@Validated
@io.swagger.annotations.Api(tags = "地图标注")
@RestController
@RequestMapping(path = "/pod/mapTaggings")
public class MapTaggingController {

    @Autowired
    private IMapTaggingApiService mapTaggingApiService;

    @PostMapping(value = "")
    @ApiOperation(value = "新增标注")
    public CommonResult<Long> add(@RequestBody @Validated MapTaggingAddReqDTO reqDTO) {
        // For a building owner, any ownerId sent by the client is overwritten with the current
        // building id. For example, ownerObject 1 with ownerId "99" ends up owned by
        // Context.getBuildId().
        if (MapTaggingOwnerTypeEnum.BUILD.getCode().equals(reqDTO.getOwnerObject())) {
            reqDTO.setOwnerId(Context.getBuildId());
        } else {
            // StrUtil.isEmpty counts both null and "" as missing. A value of only spaces passes
            // this check.
            if (StrUtil.isEmpty(reqDTO.getOwnerId())) {
                throw ServiceExceptionUtil.exception(GlobalErrorCodeConstants.BAD_REQUEST).setDetailMessage("缺少参数ownerId");
            }
        }

        // Conversion runs after the owner is settled, so the converted DTO carries the resolved
        // ownerId.
        MapTaggingAddDTO mapTaggingAddDTO = MapTaggingConvert.INSTANCE.convert(reqDTO);
        // These three fields are set after conversion, so the values from Context always win.
        mapTaggingAddDTO.setBuildId(Context.getBuildId());
        mapTaggingAddDTO.setTenantId(Context.getCurrentTenantId());
        mapTaggingAddDTO.setOrgCode(Context.getCurrentOrgCode());
        return CommonResult.success(mapTaggingApiService.addTagging(mapTaggingAddDTO));
    }

    @PutMapping(value = "")
    @ApiOperation(value = "更新标注")
    public CommonResult update(@RequestBody MapTaggingUpdateReqDTO reqDTO) {
        // Unlike add, the body is not marked @Validated here, and no Context scope is attached
        // before the call.
        mapTaggingApiService.updateTagging(MapTaggingConvert.INSTANCE.convert(reqDTO));
        return CommonResult.success();
    }

    /**
     * The path segments bind to parameters by name, not by position. The order of the method
     * parameters therefore differs from the path without effect.
     */
    @GetMapping(value = "/{taggingType}/{ownerType}/{ownerId}")
    @ApiOperation(value = "查询Icon列表")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "taggingType", value = "标注类型：1，应急物资；2，应急普通", paramType = "path", required = true),
            @ApiImplicitParam(name = "ownerType", value = "拥有者类型：1，建筑；2，应急演练", paramType = "path", required = true),
            @ApiImplicitParam(name = "ownerId", value = "拥有者id", paramType = "path", required = true)
    })
    public CommonResult<List<MapTaggingInfoResDTO>> queryList(@PathVariable @InEnum(MapTaggingOwnerTypeEnum.class) Integer ownerType,
                                                              @PathVariable Long ownerId,
                                                              @PathVariable @InEnum(MapTaggingTypeEnum.class) Integer taggingType) {
        MapTaggingOwnerTypeEnum taggingOwnerTypeEnum = MapTaggingOwnerTypeEnum.getByCode(ownerType);
        // getByCode gives null for a code it does not know. That case is turned into a BAD_REQUEST
        // that lists the valid owner types.
        if (taggingOwnerTypeEnum == null) {
            throw ServiceExceptionUtil.exception(GlobalErrorCodeConstants.BAD_REQUEST).setDetailMessage("拥有者类型：1，建筑；2，应急演练");
        }

        // The filter uses tenant and org code rather than building id, although add stores the
        // building id too.
        List<MapTaggingInfoDTO> mapTaggingInfoDTOList = mapTaggingApiService.query(MapTaggingQueryDTO.builder()
                .tenantId(Context.getCurrentTenantId())
                .orgCode(Context.getCurrentOrgCode())
                .taggingTypeEnum(MapTaggingTypeEnum.getByCode(taggingType))
                .taggingOwnerTypeEnum(taggingOwnerTypeEnum)
                .taggingOwnerId(ownerId).build());
        return CommonResult.success(MapTaggingConvert.INSTANCE.convertList(mapTaggingInfoDTOList));
    }

    @DeleteMapping(value = "/{ids}")
    @ApiOperation(value = "删除")
    @ApiImplicitParam(name = "ids", value = "ids,多个id用英文逗号隔开", paramType = "path", required = true)
    public CommonResult delete(@PathVariable String ids) {
        // splitTrim trims each piece and drops empty ones, so "3, 5,,7" becomes [3, 5, 7]. A
        // non-numeric piece makes Long.valueOf throw before delTagging is called.
        mapTaggingApiService.delTagging(StrUtil.splitTrim(ids, ',').stream().map(t -> Long.valueOf(t)).collect(Collectors.toList()));
        return CommonResult.success();
    }
}
