/*
 * Records which seconds one user, given by id, name and card sn, spent at one patrol point;
 * because stayTime is a Set, a second recorded twice counts once.
 */
package com.altetor.wwyt.pod.bean;

import java.util.Set;

import lombok.Data;

/**
 * 人员在一个巡检点的停留结果
 */
@Data
public class PodPatrolPointUserResultBean {

    private Long pointId;
    private Long userId;
    private String name;
    private String sn;
    /**
     * 停留的时间点(epoch 秒)
     */
    private Set<Long> stayTime;
}
