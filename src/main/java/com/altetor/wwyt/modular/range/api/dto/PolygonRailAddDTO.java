/*
 * Carries the input for creating a polygon fence (floor, name, indoor/outdoor flag and points),
 * with constraint annotations that act only where the object is validated.
 */
package com.altetor.wwyt.modular.range.api.dto;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@ApiModel("多边形围栏")
@Data
public class PolygonRailAddDTO implements Serializable {

    @ApiModelProperty("楼层")
    @NotEmpty
    private String floorNo;
    @ApiModelProperty("围栏名称")
    private String railName;
    /**
     * Only non-emptiness is checked; the in/out values appear in the description alone.
     */
    @ApiModelProperty("室内或者室外：in/out")
    @NotEmpty
    private String inOrOutSide;
    @ApiModelProperty("点位列表")
    @NotNull
    private List<PointCoordinateSaveDTO> pointsList;
}
