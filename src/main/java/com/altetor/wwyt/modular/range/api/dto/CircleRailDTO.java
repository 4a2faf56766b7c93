/*
 * Read view of a circular rail, with no validation. Unlike the add and update requests, its center
 * is a PointCoordinateDTO, which can carry model x/y as well as lng/lat.
 */
package com.altetor.wwyt.modular.range.api.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;


import lombok.Data;

@ApiModel("圆形围栏")
@Data
public class CircleRailDTO implements Serializable {

    @ApiModelProperty("围栏id")
    private String railId;
    @ApiModelProperty("楼层")
    private String floorNo;
    @ApiModelProperty("围栏名称")
    private String railName;
    @ApiModelProperty("室内或者室外：in/out")
    private String inOrOutSide;
    @ApiModelProperty("圆心")
    private PointCoordinateDTO center;
    @ApiModelProperty("半径")
    private Integer radio;
}
