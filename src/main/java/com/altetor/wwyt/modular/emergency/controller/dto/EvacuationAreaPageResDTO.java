/*
 * Slimmer response row for paged evacuation-area lists, built through the Lombok builder or
 * constructors.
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
public class EvacuationAreaPageResDTO {

    @ApiModelProperty("主键")
    private String id;
    @ApiModelProperty("疏散区域名称")
    private String areaName;
    /**
     * No unit is stated here, though the save request's minimum message speaks of minutes.
     */
    @ApiModelProperty("静止报警时长")
    private Integer stillTime;
    @ApiModelProperty("围栏JSON")
    private String railFieldsJson;
}
