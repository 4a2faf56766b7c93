/*
 * Stores in the MongoDB collection pod_patrol_area_result_data one patrol area's outcome on a
 * path, with nested point results, required versus actual stay time and point counts, and a
 * validity flag with its reason. The compound indexes serve lookups by path, area and day; by org,
 * tenant and day; and by tenant and org with a time range and department.
 */
package com.altetor.wwyt.pod.entity;

import java.util.List;

import javax.persistence.Id;

import lombok.Data;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 巡逻区域巡逻结果数据表
 */
@Data
@CompoundIndexes({
    // The field names inside each def string must match the Java fields exactly, so renaming a
    // field such as tenentId leaves its index keyed on a field that no longer exists.
    @CompoundIndex(name = "pathId_patrolAreaId_patrolDate", def = "{'pathId':1, 'patrolAreaId': 1, 'patrolDate': 1}"),
    @CompoundIndex(name = "orgCode_tenentId_patrolDate", def = "{'orgCode':1, 'tenentId': 1, 'patrolDate': 1}"),
    @CompoundIndex(name = "patrolAreaId_patrolDate", def = "{'patrolAreaId':1, 'patrolDate': 1 }"),
    @CompoundIndex(name = "tenant_org_patrolTimeMillis_departId", def = "{'tenentId':1, 'orgCode': 1, 'patrolTimeMillis': 1, 'departId': 1 }"),
    @CompoundIndex(name = "tenant_org_patrolTime_patrolAreaId_departId", def = "{'tenentId':1, 'orgCode': 1, 'patrolTime': 1, 'patrolAreaId': 1, 'departId': 1 }")

})
@Document("pod_patrol_area_result_data")
public class PodPatrolAreaResultData {

    @Id
    private String id;

    private String pathId;
    private String pathName;
    private String patrolAreaId;
    private String patrolAreaName;

    /**
     * 巡逻路线中的巡逻点巡逻结果列表
     */
    private List<PodPatrolPointResultData> points;
    private Integer mustStayTime;       // 巡逻路线需停留时间,单位:秒
    private Integer actualStayTime;     // 巡实际停留时间,单位:秒
    private Integer mustReachPointNum;  // 必经点总数
    private Integer mustReachSuccessPointNum;   // 到达必经点总数
    private Long departId;
    // The fixed-width yyyyMMdd and yyyyMMddHHmmss strings sort in calendar order, so range queries
    // on these indexed string fields behave like date ranges.
    private String patrolDate;  // 巡逻日期, 格式: yyyyMMdd
    private String patrolTime;  // 巡逻开始时间, 格式: yyyyMMddHHmmss
    private Integer leastPointNum;
    private Integer actualReachPointNum;
    private String patrolEmployeeName;

    /**
     * 抽检需要到达的点数量
     */
    private Integer checkLeastNum;
    /**
     * 抽检停留时间
     */
    private Integer checkStayTime;

    // Unlike the Integer fields, primitive status and the long fields default to 0 rather than
    // null when never set.
    private int status;

    private long createTime;
    private String orgCode;
    private Long tenentId;
    private long patrolTimeMillis; // 巡逻时间毫秒数

    /**
     * 判断是否有效提交 (0 无效; 1 有效)
     */
    private Integer valid;
    /**
     * 巡逻数据无效失败原因, 有效巡逻数据此字段为空<br>
     */
    private String validRemark;
}
