/*
 * One job location point; longitude and latitude must be present, while floor number and the
 * indoor or outdoor marker are optional strings.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 作业位置坐标点(经纬度)
 */
@Data
public class ApiV2LocationCoordinateReq implements Serializable {

    private static final long serialVersionUID = 2350713036006306779L;

    /**
     * 楼层编号
     */
    private String floorNo;

    /**
     * 室内外: IN / OUT
     */
    private String inOrOutSide;

    @NotNull(message = "经度不能是空")
    private Double lng;

    @NotNull(message = "纬度不能是空")
    private Double lat;
}
