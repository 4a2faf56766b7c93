/*
 * One rail-type patrol point inside an area, with its id, its name and the RailDto rails that make
 * up the point.
 */
package com.altetor.wwyt.pod.patrol.bean;

import com.altetor.wwyt.pod.dto.RailDto;

import java.util.List;

import lombok.Data;

/**
 * 巡检区域中的围栏类巡检点
 */
@Data
public class PatrolPointItem {

    private String pointId;

    private String pointName;

    private List<RailDto> rails;
}
