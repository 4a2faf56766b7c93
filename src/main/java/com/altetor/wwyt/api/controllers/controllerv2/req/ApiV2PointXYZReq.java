/*
 * One fence point with required Double x and y and an optional Integer z.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 风险区域围栏点: x 为经度, y 为纬度, z 为高度
 */
@Data
public class ApiV2PointXYZReq implements Serializable {

    private static final long serialVersionUID = -751016264573001880L;

    @NotNull(message = "x不能是空")
    private Double x;

    @NotNull(message = "y不能是空")
    private Double y;

    /**
     * No constraint, so z may be null.
     */
    private Integer z;
}
