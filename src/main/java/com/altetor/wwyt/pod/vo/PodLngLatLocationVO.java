/*
 * Coordinates are primitives, so an unset position reads as 0,0.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 报警发生位置（经纬度）
 */
@Data
public class PodLngLatLocationVO {
    private String floorNo;
    private double lng;
    private double lat;
}
