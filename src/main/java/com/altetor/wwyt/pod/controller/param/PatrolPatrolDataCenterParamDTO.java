/*
 * Query parameters for the patrol data center; every field is optional here, and ids and dates
 * come in as strings.
 */
package com.altetor.wwyt.pod.controller.param;

import java.util.List;

import lombok.Data;

/**
 * 巡更数据中心请求参数，日期格式由控制器校验
 */
@Data
public class PatrolPatrolDataCenterParamDTO {
    // 路线/区域/班组ID
    private String id;
    private String orgCode;
    private Long tenentId;
    /**
     * A list, so results can be filtered by several departments at once.
     */
    private List<Long> departIdList;
    private String startDate;
    private String endDate;
    private Integer pageNum;
    private Integer pageSize;
    private Integer status;
    private String patrolTime;
    private Long empId;
    private String groupId;
}
