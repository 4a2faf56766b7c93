/*
 * Polygon outline held as an ordered list of points, nested inside the rail edit payload.
 */
package com.altetor.wwyt.pod.core.request.dto;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 围栏多边形
 */
@Data
public class EditRailParamPloygon implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 多边形顶点
     */
    private List<MapPoint> points;
}
