/*
 * Request body for creating a map tagging. Bean Validation, triggered by @Validated in the
 * controller, checks that taggingType and ownerObject are present and valid enum codes, that
 * iconId, lng and lat are present, and that name is non-empty. ownerId has no constraint here. The
 * controller fills or demands it depending on ownerObject.
 */
package com.altetor.wwyt.modular.map.controller.dto;

import com.altetor.wwyt.common.validator.InEnum;
import com.altetor.wwyt.modular.map.api.enums.MapTaggingOwnerTypeEnum;
import com.altetor.wwyt.modular.map.api.enums.MapTaggingTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok supplies accessors, a builder and both constructors. The no-args constructor lets the
 * JSON body be bound.
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "地图标注新增")
public class MapTaggingAddReqDTO implements Serializable {

    @ApiModelProperty(value = "标注类型:1,应急物资；2，应急普通", required = true, allowableValues = "1,2")
    @NotNull
    @InEnum(value = MapTaggingTypeEnum.class)
    private Integer taggingType;

    @ApiModelProperty(value = "标注所属对象:1,建筑；2，应急演练", required = true, allowableValues = "1,2")
    @NotNull
    @InEnum(value = MapTaggingOwnerTypeEnum.class)
    private Integer ownerObject;

    /**
     * Although documented as required, this field carries no constraint. It is replaced by the
     * current building id when ownerObject is the building code.
     */
    @ApiModelProperty(value = "标注所属对象id，如果所属对象为建筑可不填", required = true)
    private String ownerId;

    @ApiModelProperty(value = "标记id", required = true)
    @NotNull
    private Long iconId;

    @NotEmpty
    @ApiModelProperty(value = "标注名称", required = true)
    private String name;

    @ApiModelProperty(value = "标注备注", required = false)
    private String remark;

    @ApiModelProperty(value = "楼层", required = false)
    private String floorNo;

    /**
     * Coordinates are BigDecimal so that the values pass through without binary rounding. Both are
     * mandatory.
     */
    @ApiModelProperty(value = "地理坐标经度", required = true)
    @NotNull
    private BigDecimal lng;

    @ApiModelProperty(value = "地理坐标纬度", required = true)
    @NotNull
    private BigDecimal lat;
}
