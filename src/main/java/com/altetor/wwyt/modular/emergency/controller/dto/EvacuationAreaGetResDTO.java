/*
 * Response holding one evacuation area's full settings, including its owning emergency and
 * still-alarm switch, with Lombok-generated accessors, builder and both constructors.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 疏散区域响应实体
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value="疏散区域响应实体")
public class EvacuationAreaGetResDTO {

    @ApiModelProperty("ID")
    private String id;

    @ApiModelProperty("应急类型（演练：1、救援：2）")
    private Integer emergencyType;

    @ApiModelProperty("应急ID")
    private String emergencyId;

    @ApiModelProperty("区域名字")
    private String areaName;

    @ApiModelProperty("围栏的json")
    private String railFieldsJson;

    /**
     * Held as a Byte with 1 for on and 0 for off, per the annotation, rather than as a boolean.
     */
    @ApiModelProperty("是否开启静止报警, 开启1,关闭0")
    private Byte checkStill;

    @ApiModelProperty("触发静止报警时间")
    private Integer stillTime;

}
