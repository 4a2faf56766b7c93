/*
 * Serializable fence point. Its primitive lng and lat default to 0.0, and floor and indoor/outdoor
 * are held as strings.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 作业围栏点位（经纬度）
 */
@Data
public class MarkerPostionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private double lng;
    private double lat;
    // 楼层
    private String floorNo;
    // 室内 IN / 室外 OUT
    private String inOrOutSide;
}
