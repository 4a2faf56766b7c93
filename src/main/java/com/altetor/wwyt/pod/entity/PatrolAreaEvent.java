/*
 * Stores one patrol-area event per MongoDB document in the pod_patrol_area_event collection.
 * Lombok @Data generates getters, setters, equals, hashCode and toString over every field. Two
 * compound indexes serve per-employee lookups ordered newest first.
 */
package com.altetor.wwyt.pod.entity;

import java.io.Serializable;

import javax.persistence.Id;

import lombok.Data;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(value = "pod_patrol_area_event")
@CompoundIndexes(
        {
                // Both indexes sort time descending, so a query filtered by employeeId, and
                // optionally departId, can read the latest events first without an in-memory sort.
                @CompoundIndex(name = "employeeId_departId_time", def = "{'employeeId':1, 'departId': 1, 'time': -1}"),
                @CompoundIndex(name = "employeeId_time", def = "{'employeeId':1, 'time': -1}")
        }
)
@Data
public class PatrolAreaEvent implements Serializable{
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private Long employeeId;
    private String employeeName;

    private String sn;

    private String patrolPointId;
    private String patrolPointName;

    private String patrolAreaId;
    private String patrolAreaName;

    private String patrolPathId;
    private String patrolPathName;

    private String patrolGroupId;
    private String patrolGroupName;

    // As a primitive long this defaults to 0 when unset, and it is the field both indexes order
    // by.
    private long time;

    private String orgCode;
    private Long tenentId;
    private Long departId;

    private int status;

}
