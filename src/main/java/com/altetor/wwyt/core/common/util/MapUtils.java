/*
 * Parses map coordinates into Spring Data Point objects from two text forms, an
 * "x:..,y:..[,floorId:..]" pattern and JSON, and averages point lists. The pattern path checks
 * each string against a regex cached per thread before splitting it. The JSON path uses Gson and
 * returns null or an empty list on bad input instead of throwing.
 */
package com.altetor.wwyt.core.common.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import lombok.Data;

import org.springframework.data.geo.Point;

/**
 *
 * 电子地图工具
 *
 */
public class MapUtils {

    /**
     * Each thread compiles its own Pattern on first use, and resetCoordsPatterns drops only the
     * current thread's copy.
     */
    private static final ThreadLocal<Pattern> coordsPatterns = new ThreadLocal<>();

    public static Point parseCoordinate(String coordsString) {
        if (isCoordinates(coordsString)) {
            // After the regex match, "x:12.5,y:3,floorId:7" splits into three parts and only the
            // text after the colon in the first two parts is used, giving Point(12.5, 3.0);
            // floorId is dropped.
            String[] split = coordsString.split(",");
            // x:  ,y: ,floorId:
            return new Point(Double.parseDouble(split[0].split(":")[1]), Double.parseDouble(split[1].split(":")[1]));
        }
        return null;
    }

    /**
     * 解析经纬度及楼层
     *
     * @param coordsString 输入字符串
     * @return 经纬度点数据
     */
    public static WwytPoint parseSinglePoint(String coordsString) {
        try {
            Gson gson = new Gson();
            WwytPoint point = gson.fromJson(coordsString, WwytPoint.class);
            return point;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析坐标点集合.
     *
     * @param coordsString x:xxx,y:xxx;x:xxx,y:xxx;...
     * @return 坐标点集合，按输入的顺序返回
     */
    public static List<Point> parseCoordinates(String coordsString) throws IllegalArgumentException {
        // An empty string still yields one empty segment, which fails the regex and throws, and a
        // single bad segment rejects the whole list.
        String[] split = coordsString.split(";");
        List<Point> list = new ArrayList<>(split.length);
        for (String s : split) {
            Point point = parseCoordinate(s);
            if (point == null) {
                throw new IllegalArgumentException("不合法的字符串集合");
            }
            list.add(point);
        }
        return list;
    }

    private static Pattern getPattern() {
        Pattern pattern = coordsPatterns.get();
        if (pattern == null) {
            // Only non-negative numbers with no spaces match, so "x:-1,y:2" and "x: 1,y:2" are
            // both rejected.
            pattern = Pattern.compile("x:\\d+(\\.\\d+)?,y:\\d+(\\.\\d+)?(,floorId:\\d+)?");
            coordsPatterns.set(pattern);
        }
        return pattern;
    }

    private static boolean isCoordinates(String location) {
        if (location == null) {
            return false;
        }
        return getPattern().matcher(location).matches();
    }


    public static void resetCoordsPatterns() {
        coordsPatterns.remove();
    }


    public static List<Point> parsePointsFromJson(String jsonString) {
        ThreeDPoints points = parse3DPointsFromJson(jsonString);
        // If the JSON parses but has no points field, the result is null rather than an empty
        // list.
        return points == null ? Collections.EMPTY_LIST : points.points;
    }

    public static ThreeDPoints parse3DPointsFromJson(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        Gson gson = new Gson();
        try {
            ThreeDPoints points = gson.fromJson(jsonString, ThreeDPoints.class);
            return points;
        } catch (Exception e) {
            return null;
        }
    }

    public static Point calculateCenterPoint(List<Point> points) {
        if (points == null || points.size() == 0) {
            return new Point(0,0);
        }
        double x = 0;
        double y = 0;
        for (Point p : points) {
            x += p.getX();
            y += p.getY();
        }
        // Plain arithmetic mean; for example, (0,0) and (4,2) give (2,1), and a null or empty list
        // gives (0,0).
        return new Point(x / points.size(), y/points.size());
    }


    @Data
    public static class WwytPoint {
        private Long floorId;
        private Double x;
        private Double y;
    }

    @Data
    public static class ThreeDPoints {
        private Long floorId;
        private List<Point> points;
    }


}
