/*
 * Holds one employee's patrol result for a route run as a document in the MongoDB collection
 * pod_patrol_employee_result_data, with Lombok @Data supplying accessors, equals, hashCode and
 * toString. Its compound indexes serve lookups by route, date and time, and by employee, group,
 * date, millisecond time and department.
 */
package com.altetor.wwyt.pod.entity;

import java.util.List;
import java.util.Set;

import javax.persistence.Id;

import lombok.Data;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Key order in each index matters: a query can use an index only through a leading prefix of its
 * keys, such as employeeId alone or employeeId with groupId, but not patrolDate alone.
 */
@Data
@CompoundIndexes({
        // 路线id、巡更日期、巡更时间
        @CompoundIndex(name = "pathId_patrolDate_patrolTime",
                def = "{'pathId':1, 'patrolDate': 1, 'patrolTime': 1 }"
        ),
        // 巡点检人员、巡点检人员所在分组、巡点检日期、巡点检时间、部门
        @CompoundIndex(name = "employeeId_groupId_patrolDate_patrolTimeMillis_departId",
                def = "{'employeeId':1, 'groupId': 1, 'patrolDate': 1, 'patrolTimeMillis': 1, 'departId': 1}"
        )
})
@Document("pod_patrol_employee_result_data")
public class PodPatrolEmployeeResultData {

    @Id
    private String id;

    private Long employeeId;
    private String employeeName;
    private String groupId;
    private String groupName;
    private String pathId;
    private String pathName;
    private String patrolTime;// 巡点检路线巡点检的时间
    private String patrolDate;// 巡点检路线巡点检的日期
    private Long patrolTimeMillis;
    private String sn;// 检点记录列表sn

    private Set<String> successAreaIds;// 巡点检成功巡点检区域id
    private Set<String> failAreaIds;// 巡点检失败巡点检区域id
    private Integer successAreaNum;// 巡点检成功巡点检区域数目
    private Integer failAreaNum;// 巡点检失败巡点检区域数目

    // Primitive long, so a stored document lacking this field loads as 0 rather than null, unlike
    // the Integer counts above.
    private long totalAreaSize;// 该路线下总巡点检区域个数
    private long actualPatrolAreaSize;// 巡点检到的区域个数
    private Integer patrolSecond;// 巡点检时长(秒)

    private Long departId;
    private Integer status;

    private List<PodPatrolEmpAreaDetail> patrolAreas;
}
