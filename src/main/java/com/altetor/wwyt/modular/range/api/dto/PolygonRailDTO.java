/*
 * Describes a polygon fence with its id and the add form's fields, with points typed as
 * PointCoordinateDTO rather than the save type; no field here carries a validation constraint.
 */
package com.altetor.wwyt.modular.range.api.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@ApiModel("多边形围栏")
@Data
public class PolygonRailDTO implements Serializable {

    @ApiModelProperty("楼层")
    private String floorNo;
    @ApiModelProperty("围栏id")
    private String railId;
    @ApiModelProperty("围栏名称")
    private String railName;
    @ApiModelProperty("室内或者室外：in/out")
    private String inOrOutSide;
    @ApiModelProperty("点位列表")
    private List<PointCoordinateDTO> pointsList;
}
