/*
 * Filter set passed into patrol data center queries. It mixes string ids (id, groupId) with
 * numeric ones (empId, tenentId, departIdList) and scopes the query by orgCode and tenentId. Both
 * date bounds are java.util.Date.
 */
package com.altetor.wwyt.pod.dto.patrol;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 巡更数据中心查询条件（已校验）
 */
@Data
public class PatrolPatrolDataCenterParam {
    // 路线/区域/班组ID（mongo）
    private String id;
    private String orgCode;
    private Long tenentId;
    // 部门范围，null 表示不限
    private List<Long> departIdList;
    private Date startDate;
    private Date endDate;
    // 页码，从1开始
    private Integer pageNum;
    private Integer pageSize;
    // 巡更结果状态
    private Integer status;
    // 巡更时间点
    private String patrolTime;
    // 人员ID
    private Long empId;
    // 巡更班组ID
    private String groupId;
}
