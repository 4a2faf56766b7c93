package com.altetor.wwyt.pod.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * WGS84 经纬度坐标.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LngLatCoord {

    /**
     * 经度
     */
    private double lng;

    /**
     * 纬度
     */
    private double lat;
}
