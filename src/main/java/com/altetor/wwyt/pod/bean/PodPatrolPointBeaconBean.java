/*
 * A patrol point matched by beacons: mustArrive flags a required point and beaconIds lists its
 * beacons.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;

import lombok.Data;

/**
 * 信标类巡检点
 */
@Data
public class PodPatrolPointBeaconBean {

    private Long id;
    private String name;
    private Boolean mustArrive;
    private List<String> beaconIds;
}
