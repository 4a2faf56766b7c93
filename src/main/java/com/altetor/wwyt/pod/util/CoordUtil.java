/*
 * Converts between WGS84 longitude/latitude and an integer local grid scaled by 1000. The 3D pair
 * maps each axis linearly between two reference points known in both systems. The 2D pair projects
 * through spherical Mercator and offsets from a minX/maxY origin with y growing downward. Each
 * forward method inverts the other apart from int truncation.
 */
package com.altetor.wwyt.pod.util;

public class CoordUtil {

    /**
     * Demo that projects two points and converts the first back to check the round trip.
     */
    public static void main(String[] args) {
        // RFID点位置P1(263.555, 150.855), 对应的gps坐标G1(119.774924, 34.328029)
        double p1x = 263.555, p1y = 150.855, g1x = 119.774924, g1y = 34.328029;
        // RFID点位置P2(154.594, 234.695), 对应的gps坐标G2(119.773474, 34.327368)
        double p2x = 154.594, p2y = 234.695, g2x = 119.773474, g2y = 34.327368;
        double lng = 120.79958164598823 ,lat = 31.803549931832165, minX=1.3447176E7, maxY=3.7376422500000E6;
        AltetorCoord altetorCoord = lonLat2Mercator_2D(lng, lat, minX, maxY);
        System.out.println(altetorCoord);

        AltetorCoord altetorCoord1 = lonLat2Mercator_2D(120.79978015116433, 31.802241490988777, minX, maxY);
        System.out.println(altetorCoord1);

        LngLatCoord lngLatCoord = altetorCoordToWGS84_2D(altetorCoord.getX(), altetorCoord.getY(), minX, maxY);
        System.out.println(lngLatCoord);
    }

    /**
     * joysuch坐标转wgs84经纬度
     * @param x joysuch坐标x轴，已经扩大1000倍
     * @param y joysuch坐标y轴，已经扩大1000倍
     * @return WGS84经度，WGS84纬度
     */
    public static LngLatCoord altetorCoordToWGS84_3D(final int x, final int y, double p1x, double p1y, final double g1x, final double g1y,
                                              final double p2x, final double p2y, final double g2x, final double g2y){
        // The scaled x is divided back by 1000, so x=263555 with p1x=263.555 gives lng=g1x
        // exactly; equal p1x and p2x divide by zero.
        double lng = g1x + ((x/1000.0 - p1x) / (p2x - p1x)) * (g2x - g1x);
        double lat = g1y + ((y/1000.0 - p1y) / (p2y - p1y)) * (g2y - g1y);
        return new LngLatCoord(lng, lat);
    }

    /**
     * wgs84经纬度转JoySuch坐标
     * @param lng wgs84经度
     * @param lat wgs84纬度
     * @return joysuch坐标x轴，joysuch坐标y轴，均已扩大1000倍
     */
    public static AltetorCoord lonLat2Mercator_3D(final double lng, final double lat, final double p1x, final double p1y, final double g1x, final double g1y,
                                                  final double p2x, final double p2y, final double g2x, final double g2y){
        // The int cast truncates toward zero, dropping fractions below a thousandth of a unit.
        double midX = ((lng - g1x) / (g2x - g1x) * (p2x - p1x) + p1x) * 1000;
        double midY = ((lat - g1y) / (g2y - g1y) * (p2y - p1y) + p1y) * 1000;
        return new AltetorCoord((int) midX, (int)midY);
    }


    //墨卡托坐标（相对minX/maxY，扩大1000倍）转wgs84经纬度
    public static LngLatCoord altetorCoordToWGS84_2D(final int x, final int y, final double minX, final double maxY){

        // The origin is minX/maxY with y measured downward, hence x is added but y subtracted.
        double mX = minX + x / 1000.0;
        double mY = maxY - y / 1000.0;

        double lng = mX / 20037508.34 * 180;
        double lat = mY / 20037508.34 * 180;
        // Inverse Mercator: the linear latitude in degrees becomes geodetic latitude through
        // 2·atan(exp)−π/2.
        lat = 180 / Math.PI * (2 * Math.atan(Math.exp(lat * Math.PI / 180)) - Math.PI / 2);
        return new LngLatCoord(lng, lat);
    }

    /**wgs84经纬度转墨卡托坐标（相对minX/maxY，扩大1000倍）*/
    public static  AltetorCoord lonLat2Mercator_2D(final double lng, final double lat, final double minX, final double maxY){
        double x = lng * 20037508.34 / 180;
        // Forward Mercator ln(tan(45°+lat/2)) in degrees, scaled like x; lat ±90 gives infinite y.
        double y = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);
        y = y * 20037508.34 / 180;
        return new AltetorCoord((int) ((x - minX) * 1000), (int) ((maxY - y) * 1000));
    }

}
