/*
 * One area of a patrol path, holding the rail-type points inside it in pointItems.
 */
package com.altetor.wwyt.pod.patrol.bean;

import java.util.List;

import lombok.Data;

/**
 * 巡检路线中的巡检区域
 */
@Data
public class PatrolAreaItem {

    private String areaId;

    private String areaName;

    private List<PatrolPointItem> pointItems;
}
