/*
 * Tests whether a location report falls inside a polygon fence on the same floor. checkInRail
 * rejects fences that are missing, have no floor, have fewer than three vertices or lie on another
 * floor. It then splits the fence vertices into parallel x and y arrays and passes them, with the
 * report's floor and millimetre coordinates, to RailUtil.judgePointInRail, whose answer it
 * returns. main runs one sample case.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.util;

import com.google.common.collect.Lists;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDTO;
import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDataDTO;
import com.altetor.wwyt.pod.util.RailUtil;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.List;

public class PointUtil {
    /**
     * Builds a square fence on Floor1 with corners (-2,-2), (-2,2), (2,2) and (2,-2), checks a
     * report at (1,1) on the same floor, and prints what checkInRail returns.
     */
    public static void main(String[] args) {
        RailDto railDto = new RailDto();
        railDto.setFloorNo("Floor1");
        List<PointDto> pointsList = Lists.newArrayList();
        PointDto pointDto = new PointDto();
        pointDto.setX(-2);
        pointDto.setY(-2);
        pointsList.add(pointDto);

        PointDto pointDto2 = new PointDto();
        pointDto2.setX(-2);
        pointDto2.setY(2);
        pointsList.add(pointDto2);


        PointDto pointDto3 = new PointDto();
        pointDto3.setX(2);
        pointDto3.setY(2);
        pointsList.add(pointDto3);

        PointDto pointDto4 = new PointDto();
        pointDto4.setX(2);
        pointDto4.setY(-2);
        pointsList.add(pointDto4);
        railDto.setPointsList(pointsList);
        JsSubscribeLocationDTO jsSubscribeLocationDTO = new JsSubscribeLocationDTO();
        JsSubscribeLocationDataDTO data = new JsSubscribeLocationDataDTO();
        data.setFloorNo("Floor1");
        data.setXMillimeter(1);
        data.setYMillimeter(1);
        jsSubscribeLocationDTO.setData(data);
        boolean inRail = checkInRail(railDto, jsSubscribeLocationDTO);
        System.out.println(inRail);

    }

    /**
     * Only a fence that has a floor, has at least three vertices and matches the report's floor
     * reaches the polygon test; every other case returns false. The floor comparison starts from
     * the fence side, so a report with a null floor yields false rather than an exception.
     */
    public static boolean checkInRail(RailDto railDto, JsSubscribeLocationDTO jsSubscribeLocationDTO) {
        if (railDto == null) return false;
        if (StringUtil.isEmpty(railDto.getFloorNo())) return false;
        // Fewer than three vertices cannot enclose an area, so such fences never match.
        if (railDto.getPointsList() == null || railDto.getPointsList().size() < 3) return false;
        // 判断楼层是否相同
        if (!railDto.getFloorNo().equals(jsSubscribeLocationDTO.getData().getFloorNo())) return false;
        // Index i of arrx and arry together form vertex i in list order, which keeps the fence's
        // vertex order. For the sample square, arrx is {-2,-2,2,2} and arry is {-2,2,2,-2}.
        int length = railDto.getPointsList().size();
        // x轴多边形坐标
        double[] arrx = new double[length];
        // y轴多边形坐标
        double[] arry = new double[length];
        for (int i = 0; i < length; i++) {
            arrx[i] = railDto.getPointsList().get(i).getX();
            arry[i] = railDto.getPointsList().get(i).getY();
        }
        // The report floor and the fence floor are both passed on, even though they were already
        // found equal here.
        return RailUtil.judgePointInRail(jsSubscribeLocationDTO.getData().getFloorNo(), jsSubscribeLocationDTO.getData().getXMillimeter(), jsSubscribeLocationDTO.getData().getYMillimeter(), railDto.getFloorNo(), arrx, arry);
    }
}
