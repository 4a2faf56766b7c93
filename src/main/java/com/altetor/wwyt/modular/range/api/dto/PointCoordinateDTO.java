/*
 * Point returned for rails. All four fields are nullable wrappers, so an unused coordinate pair
 * stays null. The all-args constructor takes them in the order x, y, lng, lat.
 */
package com.altetor.wwyt.modular.range.api.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 围栏点位：模型坐标 x/y 与经纬度 lng/lat，按需填其一
 */
@ApiModel("点位")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PointCoordinateDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("x坐标")
    private Integer x;
    @ApiModelProperty("y坐标")
    private Integer y;
    @ApiModelProperty("经度")
    private Double lng;
    @ApiModelProperty("纬度")
    private Double lat;
}
