package com.altetor.wwyt.pod.entity;

import lombok.Data;

/**
 * 巡检人员的区域明细 (embedded in PodPatrolEmployeeResultData)
 */
@Data
public class PodPatrolEmpAreaDetail {

    /**
     * Area id is a String here, unlike the Long areaId in the result documents.
     */
    private String patrolAreaId;
    private String patrolAreaName;
    /**
     * 1合格 0不合格
     */
    private Integer status;
}
