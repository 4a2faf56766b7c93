/*
 * Describes one route by its id, name, floor, indoor/outdoor flag and its points; Serializable so
 * it can be stored or sent.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RailDto implements Serializable {

    private static final long serialVersionUID = -2085646569942597733L;

    // 路径ID
    private String railId;
    // 路径名称
    private String railName;
    //所属楼层
    private String floorNo;
    // 是否是室内 对应值为：IN（室内）和 OUT（室外）
    private String inOrOutSide;
    // 对应路径下的经纬度点集合
    private List<PointDto> pointsList;
}
