/*
 * Response object that carries one map tag back to API clients. Lombok supplies accessors, a
 * builder and both constructors, and MapTaggingConvertImpl fills it from MapTaggingInfoDTO.
 */
package com.altetor.wwyt.modular.map.controller.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Desc 地图标注通用信息
 */
@ApiModel(value = "地图标注")
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MapTaggingInfoResDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * String form of the numeric id, set with String.valueOf by the converter; if the source id is
     * null, this stays null rather than becoming "null".
     */
    @ApiModelProperty(value = "id")
    private String id;

    /**
     * Holds the integer code copied straight from the info DTO, not an enum value; ownerObject
     * below is handled the same way.
     */
    @ApiModelProperty(value = "标注类型")
    private Integer taggingType;

    @ApiModelProperty(value = "标注所属对象")
    private Integer ownerObject;

    @ApiModelProperty(value = "标注所属对象id")
    private String ownerId;

    /**
     * 图标id
     */
    @ApiModelProperty(value = "标记id")
    private String iconId;

    /**
     * 图标
     */
    @ApiModelProperty(value = "标记图片encoded字符串")
    private String icon;

    /**
     * There is no creation time here, so createTime on the info DTO is dropped on the way out.
     */
    @ApiModelProperty(value = "名称")
    private String name;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 楼层
     */
    @ApiModelProperty(value = "楼层")
    private String floorNo;

    /**
     * x坐标
     */
    @ApiModelProperty(value = "平面坐标x")
    private Integer x;

    /**
     * y坐标
     */
    @ApiModelProperty(value = "平面坐标y")
    private Integer y;

    /**
     * 经度
     */
    @ApiModelProperty(value = "地理坐标经度")
    private BigDecimal lng;

    /**
     * 纬度
     */
    @ApiModelProperty(value = "地理坐标纬度")
    private BigDecimal lat;

}
