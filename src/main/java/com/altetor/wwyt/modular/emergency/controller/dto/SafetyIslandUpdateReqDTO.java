/*
 * Request body for changing a safety island. It holds the id, a name checked for presence and
 * length, and optional circle and polygon fence lists.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.altetor.wwyt.modular.range.api.dto.CircleRailUpdateDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailUpdateDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@Data
@ApiModel("安全岛修改请求实体")
public class SafetyIslandUpdateReqDTO implements Serializable {

    @NotNull
    @ApiModelProperty("安全岛id")
    private Long id;

    @NotEmpty
    @Length(max = 64, message = "名称长度过长")
    @ApiModelProperty("安全岛名称")
    private String name;

    /**
     * Neither fence list is validated or required, so either may arrive null.
     */
    @ApiModelProperty("圆形围栏列表")
    private List<CircleRailUpdateDTO> circleRailList;

    @ApiModelProperty("多边形围栏列表")
    private List<PolygonRailUpdateDTO> polygonRailList;
}
