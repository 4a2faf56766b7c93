package com.altetor.wwyt.pod.util;

import com.altetor.wwyt.pod.dto.PointDto;

import java.util.List;

/**
 * 区域判断工具
 */
public class AreaUtil {

    /**
     * 点是否在围栏多边形内 (building coordinates); fewer than three vertices or a null point is
     * never inside
     */
    public static boolean isInRail(List<PointDto> points, Integer x, Integer y) {
        if (points == null || points.size() < 3 || x == null || y == null) {
            return false;
        }
        // PolygonUtil takes parallel arrays.
        double[] xArr = new double[points.size()];
        double[] yArr = new double[points.size()];
        for (int i = 0; i < points.size(); i++) {
            // Vertices keep the list order, and that order defines the polygon's edges.
            xArr[i] = points.get(i).getX();
            yArr[i] = points.get(i).getY();
        }
        return PolygonUtil.pointInPoly(xArr, yArr, x, y);
    }
}
