/*
 * Static helpers that turn stored areas into beans whose rail polygons are parsed from JSON, then
 * test a point against those polygons. searchAreaNameByPoint calls pointInRails for each area, and
 * pointInRails calls calPointInRail for each rail. calPointInRail copies the vertices into
 * coordinate arrays, and judgePointInRail requires the rail's floor to equal the given blockId
 * before PolygonUtil does the geometric test. The result is a comma-joined list of every area name
 * that contains the point.
 */
package com.altetor.wwyt.pod.handler;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.bean.PodAreaBean;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.util.PolygonUtil;

import java.util.ArrayList;
import java.util.List;

public class PodRailCalHandler {


    /**
     * @description 计算传入点在不在拓扑内
     * @param rail
     * @param x
     * @param y
     * @return boolean
     **/
    private static boolean calPointInRail(RailDto rail, String blockId, double x, double y) {
        // Copies the vertices into parallel x and y arrays in list order, the form
        // PolygonUtil.pointInPoly takes; an empty point list gives empty arrays.
        List<PointDto> railPointsList = rail.getPointsList();
        double[] railXArr = new double[railPointsList.size()];
        double[] railYArr = new double[railPointsList.size()];
        int size = railPointsList.size();
        for (int i = 0; i < size; i++) {
            railXArr[i] = railPointsList.get(i).getX();
            railYArr[i] = railPointsList.get(i).getY();
        }

        boolean isWorkArea = judgePointInRail(blockId, x, y, rail.getFloorNo(), railXArr, railYArr);
        return isWorkArea;
    }

    /**
     * @description 传入的点坐标是否在作业区拓扑中
     * @param rails
     * @param x
     * @param y
     * @return boolean
     **/
    public static boolean pointInRails(List<RailDto> rails,String blockId, int x, int y){
        // A null rail list means no polygon and returns false; an empty list also ends as false
        // after the loop, and the first rail containing the point returns true.
        if (rails==null){
            return false;
        }
        for (RailDto rail : rails) {
            boolean inRail = PodRailCalHandler.calPointInRail(rail,blockId,x,y);
            if (inRail){
                return true;
            }
        }
        return false;
    }



    /**
     * 判断车辆实时坐标位置是否在作业区拓扑范围内
     *
     * @param pointFloor 行驶楼宇名称
     * @param pX       点坐标x
     * @param pY       点坐标y
     * @param railFloor    拓扑所属楼宇名称
     * @param railXArr 拓扑坐标x集合
     * @param railYArr 拓扑坐标y集合
     * @return true: 车在作业区拓扑中并且拓扑所属楼宇和车当前所属楼宇一致
     */
    private static boolean judgePointInRail(String pointFloor, double pX, double pY, String railFloor, double[] railXArr, double[] railYArr) {
        // 楼宇不一致则不在该区域中
        if(!pointFloor.equals(railFloor)) {
            return false;
        }
        // Reached only when blockId equals the rail's floor; a null blockId throws
        // NullPointerException at the check above, while a null rail floor returns false.
        return PolygonUtil.pointInPoly(railXArr, railYArr, pX, pY);
    }





    /**
     * 这种带面积区域转换用这个方法 pod_area 转bean
     *
     * @param originAreaList
     * @return
     */
    public static List<PodAreaBean> convertPodArea2PodAreaBean(List<PodArea> originAreaList) {
        // Null or empty input returns a new empty list; otherwise one bean is built per area, in
        // input order, with rails parsed from the area's railFieldsJson.
        if (originAreaList==null || originAreaList.size()==0){
            return new ArrayList<>(0);
        }
        List<PodAreaBean> destAreaList = Lists.newArrayList();
        originAreaList.forEach(area->{
            List<RailDto> railDtoS = JsonUtil.fromListJson(area.getRailFieldsJson(),RailDto.class);
            PodAreaBean bean = new PodAreaBean();
            bean.setAreaName(area.getAreaName());
            bean.setId(area.getId());
            bean.setOpenAreaId(area.getOpenAreaId());
            bean.setRails(railDtoS);
            destAreaList.add(bean);
        });
        return destAreaList;
    }

    /**
     * 根据指定的楼宇blockId
     * 以及坐标scanX,scanY
     * get到坐标在那儿个区域中
     * @param areaBeans
     * @return
     */
    public static String searchAreaNameByPoint(List<PodAreaBean> areaBeans,String blockId,int scanX,int scanY) {
        // Checks every area in list order and joins the names of all that contain the point: if A
        // and C contain it and B does not, the result is "A,C"; no match or an empty list gives
        // "".
        if (areaBeans==null || areaBeans.size()==0){
            return "";
        }
        StringBuilder builder = new StringBuilder("");
        areaBeans.forEach(area->{
            boolean pointInRails = pointInRails(area.getRails(),blockId,scanX,scanY);
            if (pointInRails){
                if (builder.length()==0){
                    builder.append(area.getAreaName());
                }else {
                    builder.append(",");
                    builder.append(area.getAreaName());
                }
            }
        });
        return builder.toString();
    }
}
