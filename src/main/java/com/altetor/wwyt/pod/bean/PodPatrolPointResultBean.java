/*
 * Describes one patrol point's outcome: whether it was reached, whether it was required, its stay
 * durations and per-user results. Stay times are held in a Set, so equal durations count once.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class PodPatrolPointResultBean {

    private Long id;

    private String name;

    /**
     * 是否到达过
     */
    private Boolean arrive;
    /**
     * 是否必须到达
     */
    private Boolean mustArrive;

    /**
     * 停留时间
     */
    private Set<Long> stayTimeSecondSet;

    private List<PodPatrolPointUserResultBean> userResults;
}
