/*
 * Lombok data holder for a patrol group and its list of members.
 */
package com.altetor.wwyt.pod.vo.patrol;

import java.util.List;

import lombok.Data;

/**
 * 巡更班组及其人员
 */
@Data
public class PodPatrolGroupVO {
    private String groupId;
    private String groupName;
    private List<PodPatrolUserVO> empList;
}
