/*
 * Route record holding id, name, floor and its points as LngLatCoord values, with no
 * indoor/outdoor flag.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.util.LngLatCoord;
import lombok.Data;

import java.util.List;

@Data
public class RailLonLatDTO{
    // 路径ID
    private String railId;
    // 路径名称
    private String railName;
    //所属楼层
    private String floorNo;
    // 对应路径下的经纬度点集合
    private List<LngLatCoord> pointsList;
}
