/*
 * Holds a new safety island's name plus optional lists of circle and polygon fences for a create
 * request.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.altetor.wwyt.modular.range.api.dto.CircleRailAddDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailAddDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@Data
@ApiModel("安全岛新增请求实体")
public class SafetyIslandAddReqDTO implements Serializable {

    /**
     * NotEmpty rejects null or an empty string, and Length rejects names longer than 64
     * characters.
     */
    @NotEmpty
    @Length(max = 64, message = "名称长度过长")
    @ApiModelProperty("安全岛名称")
    private String name;

    @ApiModelProperty("圆形围栏列表")
    private List<CircleRailAddDTO> circleRailList;

    /**
     * Neither fence list carries a constraint, so either may be null or empty.
     */
    @ApiModelProperty("多边形围栏列表")
    private List<PolygonRailAddDTO> polygonRailList;
}
