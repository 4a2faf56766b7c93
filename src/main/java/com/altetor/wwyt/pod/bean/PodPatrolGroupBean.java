/*
 * A patrol group's id and name, with its members' ids, names and location-card numbers.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;

import lombok.Data;

/**
 * 巡检组及组员
 */
@Data
public class PodPatrolGroupBean {

    private Long id;
    private String name;
    private List<PodPatrolUserIdAndNameSnBean> users;
}
