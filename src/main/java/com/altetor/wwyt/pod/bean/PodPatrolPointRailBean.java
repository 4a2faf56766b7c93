/*
 * A patrol point matched by fences: mustArrive flags a required point and railIds lists its
 * fences.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;

import lombok.Data;

/**
 * 围栏类巡检点
 */
@Data
public class PodPatrolPointRailBean {

    private Long id;
    private String name;
    private Boolean mustArrive;
    private List<String> railIds;
}
