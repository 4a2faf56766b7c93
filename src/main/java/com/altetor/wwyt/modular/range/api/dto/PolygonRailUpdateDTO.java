/*
 * Request body for updating a polygon fence: the add form's fields plus the fence id, with the
 * constraints applied only where a caller validates the object.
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
public class PolygonRailUpdateDTO implements Serializable {

    @ApiModelProperty("围栏id")
    @NotEmpty
    private String railId;

    @ApiModelProperty("楼层")
    @NotEmpty
    private String floorNo;
    /**
     * railName is the only field without a constraint, so it may be null or empty while the id and
     * floor may not.
     */
    @ApiModelProperty("围栏名称")
    private String railName;
    @ApiModelProperty("室内或者室外：in/out")
    @NotEmpty
    private String inOrOutSide;
    @ApiModelProperty("点位列表")
    @NotNull
    private List<PointCoordinateSaveDTO> pointsList;
}
