package com.altetor.wwyt.pod.util;

/**
 * 围栏判断工具
 */
public class RailUtil {

    /**
     * 定位点是否在围栏内: the point must be on the rail's floor and inside its polygon
     * (building coordinates, millimetres)
     *
     * @param floorNo     定位点楼层
     * @param x           定位点x
     * @param y           定位点y
     * @param railFloorNo 围栏楼层
     * @param xArr        围栏顶点x
     * @param yArr        围栏顶点y
     */
    public static boolean judgePointInRail(String floorNo, double x, double y, String railFloorNo, double[] xArr, double[] yArr) {
        // Floors compare as exact strings, so "1" and "01" differ. A null floor is never inside.
        if (floorNo == null || !floorNo.equals(railFloorNo)) {
            return false;
        }
        // Fewer than three vertices or arrays of unequal length give false instead of an
        // exception.
        if (xArr == null || yArr == null || xArr.length < 3 || xArr.length != yArr.length) {
            return false;
        }
        return PolygonUtil.pointInPoly(xArr, yArr, x, y);
    }
}
