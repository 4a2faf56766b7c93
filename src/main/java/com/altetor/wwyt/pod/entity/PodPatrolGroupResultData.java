/*
 * Holds a patrol group's result for a route on a given date as a document in the MongoDB
 * collection pod_patrol_group_result_data, with Lombok @Data supplying accessors, equals, hashCode
 * and toString. Its compound indexes serve lookups by route, date and time, and by orgCode,
 * tenentId, date and department.
 */
package com.altetor.wwyt.pod.entity;

import javax.persistence.Id;

import lombok.Data;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@CompoundIndexes({
        // 路线id、巡更日期、巡更时间
        @CompoundIndex(name = "pathId_patrolDate_patrolTime",
                def = "{'pathId':1, 'patrolDate': 1, 'patrolTime': 1 }"
        ),
        // 巡更路线、巡更日期
        @CompoundIndex(name = "patrolPathId_patrolDate",
                def = "{'patrolPathId':1, 'patrolDate': 1}"
        ),
        @CompoundIndex(name = "orgCode_tenentId_patrolDate_departId",
                def = "{'orgCode': 1, 'tenentId':1, 'patrolDate': 1, 'departId': 1}"
        )
})
@Document("pod_patrol_group_result_data")
public class PodPatrolGroupResultData {

    @Id
    private String id;

    private String groupId;
    private String groupName;
    private String pathId;
    private String pathName;
    private String orgCode;
    private Long tenentId;

    private String patrolDate;
    private String patrolTime;// 巡点检路线巡点检的时间
    // These fields through status are primitives, so they read as 0 when a stored document lacks
    // them, while departId stays null.
    private long createTime;
    private long patrolTimeMillis;
    private int pathPatrolTotalTimes;
    private int pathPatrolSuccessTimes;
    private int status;
    private Long departId;
}
