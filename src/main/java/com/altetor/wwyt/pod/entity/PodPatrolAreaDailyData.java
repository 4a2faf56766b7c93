/*
 * Maps one MongoDB document in pod_patrol_area_daily_data that holds a patrol area's daily patrol
 * summary: success, fail and total counts, the groups and paths under the area with their names, a
 * status, and the tenant, org and department it belongs to. Lombok's @Data generates the getters,
 * setters, equals and hashCode.
 */
package com.altetor.wwyt.pod.entity;

import java.util.Set;

import javax.persistence.Id;

import lombok.Data;
import lombok.ToString;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 巡区日常巡更数据
 *
 */
@Data
@ToString
@CompoundIndexes({
        // patrolDate is a String, so these indexes order and range-match it by string comparison,
        // not by calendar date.
        @CompoundIndex(name = "pathId_patrolAreaId_patrolDate", def = "{'pathId':1, 'patrolAreaId': 1, 'patrolDate': 1}"),
        @CompoundIndex(name = "orgCode_tenentId_patrolDate", def = "{'orgCode':1, 'tenentId': 1, 'patrolDate': 1}"),
        @CompoundIndex(name = "patrolAreaId_patrolDate", def = "{'patrolAreaId':1, 'patrolDate': 1 }"),
        @CompoundIndex(name = "tenant_org_patrolTimeMillis_departId", def = "{'tenentId':1, 'orgCode': 1, 'patrolTimeMillis': 1, 'departId': 1 }"),
        @CompoundIndex(name = "tenant_org_patrolTime_patrolAreaId_departId", def = "{'tenentId':1, 'orgCode': 1, 'patrolTime': 1, 'patrolAreaId': 1, 'departId': 1 }"),
})
@Document("pod_patrol_area_daily_data")
public class PodPatrolAreaDailyData {
    // Spring Data MongoDB maps a field named id to the _id key by convention.
    @Id
    private String id;

    /* orgCode */
    private String orgCode;
    /* 租户 */
    private Long tenentId;
    /* 巡区id */
    private String patrolAreaId;
    /* 巡区名称 */
    private String patrolAreaName;
    /* 巡区巡更成功数*/
    private Integer patrolSuccessNum;
    /* 巡区巡更失败数*/
    private Integer patrolFailNum;
    /* 巡区巡更完成总数*/
    private Integer patrolTotalNum;
    /* 巡区下的巡更组列表*/
    private Set<String> patrolGroupIds;
    /* 巡区下的巡更路径列表*/
    private Set<String> patrolPathIds;
    /* 巡区下的巡更组名称列表*/
    private Set<String> patrolGroupNames;
    /* 巡区下的巡更路径名称列表*/
    private Set<String> patrolPathNames;
    /* 巡区日常巡更日期*/
    private String patrolDate;
    /* 巡区当前巡更状态*/
    private Integer patrolStatus;

    private Long createTime;

    /* 所属部门 */
    private Long departId;
}
