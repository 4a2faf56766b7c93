package com.altetor.wwyt.pod.patrol.bean;

import java.util.List;

import lombok.Data;

/**
 * 人员所在的一条巡检路线 (with the first group of the path that contains the person)
 */
@Data
public class PatrolPathItem {

    private String patrolPathId;

    private String patrolPathName;

    private String groupId;

    private String groupName;

    /**
     * departId, employeeId and employeeName identify the person this path item was built for.
     */
    private Long departId;

    private Long employeeId;

    private String employeeName;

    private List<PatrolAreaItem> areaItems;
}
