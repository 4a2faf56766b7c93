/*
 * A longitude/latitude request point: x and y are required, and buildId may be left out.
 */
package com.altetor.wwyt.pod.controller.param;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 经纬度点：x 为经度，y 为纬度
 */
@Data
public class LngLatParam {
    @NotNull(message = "x不能为空")
    private Double x;
    @NotNull(message = "y不能为空")
    private Double y;
    private String buildId;
}
