/*
 * One patrol route to evaluate: its tenant and organization, the minutes a patrol may start early
 * or late around each time point, its areas and the groups assigned to it.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;

import lombok.Data;

/**
 * 需要统计的巡检路线 (input of PodPatrolStatisticsService.pathCalc)
 */
@Data
public class PodPatrolPathBean {

    private Long id;
    private String name;
    private Long tenentId;
    private String orgCode;
    /**
     * 巡检时间点前可提前的分钟数
     */
    private Integer beforeMinutes;
    /**
     * 巡检时间点后可延后的分钟数
     */
    private Integer afterMinutes;
    private List<PodPatrolAreaBean> areas;
    private List<PodPatrolGroupBean> groups;
}
