/*
 * Point-in-polygon test by even-odd ray casting, plus a demo main.
 */
package com.altetor.wwyt.pod.util;

public class PolygonUtil {
    /**
     * @param xArr joysuch坐标系数组，x轴
     * @param yArr joysuch坐标系数组，y轴
     * @param x joysuch坐标系，x轴
     * @param y joysuch坐标系，y轴
     * @return 点是否在多边形内
     */
    public static boolean pointInPoly(double[] xArr, double[] yArr, double x, double y) {
        boolean inPoly = false;
        // Both arrays must be the same length with vertices in order; empty arrays skip the loop
        // and return false.
        int polyPointSize = xArr.length;
        int i, j = polyPointSize - 1;
        for (i = 0; i < polyPointSize; j = i++) {
            // j trails i, so each pass tests edge (j,i); an edge straddling y whose crossing lies
            // right of x flips the result.
            if ((yArr[i] > y) != (yArr[j] > y) && (x < (xArr[j] - xArr[i]) * (y - yArr[i]) / (yArr[j] - yArr[i]) + xArr[i])) {
                inPoly = !inPoly;
            }
        }
        return inPoly;
    }

    public static void main(String[] args) {
        double[] x = new double[]{20.058 * 1000, 32.776 * 1000, 36.971 * 1000, 22.001 * 1000};
        double[] y = new double[]{23.624 * 1000, 17.699 * 1000, 26.199 * 1000, 31.066 * 1000};
        System.out.println(pointInPoly(x, y, 33.020 * 1000, 19.239 * 1000));
    }
}
