/*
 * Carries one patrol area's summary: identity, patrol time, path and group names as text, success
 * and total counts, an integer success rate and department.
 */
package com.altetor.wwyt.pod.vo.patrol;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from these fields.
 */
@Data
public class PodPatrolAreaSummaryVO {

    /** 巡区ID */
    private String patrolAreaId;

    /** 巡区名称 */
    private String patrolAreaName;

    /** 巡逻时间 */
    private String patrolTime;

    /** 路段 */
    private String pathNames;

    /** 巡逻班组 */
    private String patrolGroupNames;

    /** 成功数 */
    private Integer successNum;

    /** 总数 */
    private Integer totalNum;

    /** 成功率 */
    private Integer successRate;

    /** 部门名称 */
    private String departName;
}
