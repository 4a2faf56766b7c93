/*
 * Point accepted from clients. The @NotNull checks on lng and lat run only when the enclosing
 * object cascades validation to it with @Valid, as the circle rail requests do.
 */
package com.altetor.wwyt.modular.range.api.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 新增、修改围栏时提交的点位（经纬度）
 */
@ApiModel("点位")
@Data
public class PointCoordinateSaveDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("经度")
    @NotNull
    private Double lng;
    @ApiModelProperty("纬度")
    @NotNull
    private Double lat;
}
