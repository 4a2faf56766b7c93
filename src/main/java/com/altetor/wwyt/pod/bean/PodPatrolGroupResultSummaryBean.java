/*
 * Carries patrol totals for one group: its members, user count, total stay seconds, and total
 * versus successful results. groupId is marked as the Spring Data identifier.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;

import org.springframework.data.annotation.Id;

import lombok.Data;

@Data
public class PodPatrolGroupResultSummaryBean {

    @Id
    private Long groupId;

    private String groupName;

    private List<PodPatrolUserIdAndNameSnBean> groupUsers;

    private Integer userCount;

    private Integer totalStayTimeSeconds;

    private Integer totalCount;

    private Integer successCount;

}
