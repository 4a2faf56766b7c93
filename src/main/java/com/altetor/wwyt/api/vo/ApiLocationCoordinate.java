/*
 * Position point with floor, an indoor-or-outdoor marker and boxed longitude and latitude, so
 * missing coordinates stay null.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 作业位置坐标点(经纬度)
 */
@Data
public class ApiLocationCoordinate implements Serializable {

    private static final long serialVersionUID = 1862931637413447735L;

    private String floorNo;

    private String inOrOutSide;

    private Double lng;

    private Double lat;
}
