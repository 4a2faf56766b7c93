/*
 * Point with integer x and y map coordinates, used as a polygon vertex.
 */
package com.altetor.wwyt.pod.core.request.dto;

import java.io.Serializable;
import lombok.Data;

/**
 * 地图上的点
 */
@Data
public class MapPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * x坐标(毫米)
     */
    private Integer x;

    /**
     * y坐标(毫米)
     */
    private Integer y;
}
