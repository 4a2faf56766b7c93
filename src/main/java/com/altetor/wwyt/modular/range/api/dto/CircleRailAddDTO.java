/*
 * Request to add a circular rail. @Valid on center cascades validation, so center's lng and lat
 * must also be non-null. floorNo and inOrOutSide must be non-empty and radio must be present,
 * while railName may be omitted.
 */
package com.altetor.wwyt.modular.range.api.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

@ApiModel("圆形围栏")
@Data
public class CircleRailAddDTO implements Serializable {

    @ApiModelProperty("楼层")
    @NotEmpty
    private String floorNo;
    @ApiModelProperty("围栏名称")
    private String railName;
    @ApiModelProperty("室内或者室外：in/out")
    @NotEmpty
    private String inOrOutSide;
    @ApiModelProperty("圆心")
    @Valid
    @NotNull
    private PointCoordinateSaveDTO center;
    @ApiModelProperty("半径")
    @NotNull
    private Integer radio;
}
