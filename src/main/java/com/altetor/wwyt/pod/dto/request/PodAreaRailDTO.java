/*
 * A fence with its open-platform id, floor, indoor/outdoor flag and its longitude-latitude
 * vertices held in pointsList.
 */
package com.altetor.wwyt.pod.dto.request;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 围栏（经纬度点）
 */
@Data
public class PodAreaRailDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    // 围栏ID（开放平台）
    private String railId;
    private String railName;
    // 所属楼层
    private String floorNo;
    // 室内 IN / 室外 OUT
    private String inOrOutSide;
    private List<PodAreaRailPointDTO> pointsList;
}
