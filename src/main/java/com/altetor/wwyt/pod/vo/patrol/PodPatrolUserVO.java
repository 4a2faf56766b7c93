/*
 * Lombok data holder for one patrol member with tag sn, group and department names.
 */
package com.altetor.wwyt.pod.vo.patrol;

import lombok.Data;

/**
 * 巡更班组人员
 */
@Data
public class PodPatrolUserVO {
    private Long empId;
    private String empName;
    private String sn;
    private String groupId;
    private String groupName;
    private String departName;
}
