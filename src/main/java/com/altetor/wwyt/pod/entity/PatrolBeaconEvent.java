/*
 * Stores one beacon patrol event per MongoDB document in the pod_patrol_beacon_event collection,
 * with Lombok @Data supplying accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.pod.entity;

import java.io.Serializable;

import javax.persistence.Id;

import lombok.Data;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Document("pod_patrol_beacon_event")
@CompoundIndexes(
        {
                // Index keys start with patrolPointId and then patrolEventDate, both ascending, so
                // lookups for one point over a date range can use this index.
                @CompoundIndex(name = "patrolPointId_patrolEventDate_time", def = "{'patrolPointId':1, 'patrolEventDate': 1, 'time': 1}")
        }
)
@Data
public class PatrolBeaconEvent implements Serializable{
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String areaName;

    private String sn;

    private Long employeeId;

    private String employeeName;

    private String deviceUuid;

    // Boxed Integer major and minor stay null when absent, whereas a primitive field would default
    // to 0.
    private Integer major;

    private Integer minor;

    private String patrolPointId;

    private String patrolPointName;

    private String patrolAreaId;

    private String patrolAreaName;

    private String patrolGroupId;

    private String patrolGroupName;

    private String patrolTime;

    private String patrolDate;

    // Unlike the String fields patrolTime and patrolDate, this is a primitive long that defaults
    // to 0 and is the date key in the index.
    private long patrolEventDate;

    private String orgCode;
    private Long tenentId;
    private Long departId;
}
