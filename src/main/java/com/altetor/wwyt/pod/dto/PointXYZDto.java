/*
 * Longitude/latitude point with an integer height. The fields are boxed, so any coordinate may be
 * null when it is unset.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 经纬度点及高度：x 为经度，y 为纬度，z 为高度
 */
@Data
public class PointXYZDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Double x;
    private Double y;
    private Integer z;
}
