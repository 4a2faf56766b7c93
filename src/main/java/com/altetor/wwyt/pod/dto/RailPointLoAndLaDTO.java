/*
 * Serializable fence vertex in longitude and latitude. The fields are primitive, so they read 0.0
 * when never set.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 围栏点（经纬度）
 */
@Data
public class RailPointLoAndLaDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private double lng;
    private double lat;
}
