/*
 * Fence linked to an alarm, with id, name, floor and indoor/outdoor flag. Its outline comes in two
 * forms: map points in jsPoints and longitude/latitude pairs in points.
 */
package com.altetor.wwyt.api.vo;

import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.util.LngLatCoord;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 报警围栏: jsPoints 为地图坐标, points 为对应的经纬度
 */
@Data
public class Rail implements Serializable {

    private static final long serialVersionUID = 8805683262962416001L;

    private String railId;

    private String railName;

    private String floorNo;

    /**
     * 室内外: IN / OUT
     */
    private String inOrOutSide;

    private List<PointDto> jsPoints;

    private List<LngLatCoord> points;
}
