/*
 * Lombok data holder for one patrol group with its department, comma-joined member names and an
 * integer path success rate.
 */
package com.altetor.wwyt.pod.vo.patrol;

import lombok.Data;

/**
 * 巡更班组达标率
 */
@Data
public class PodPatrolGroupSummaryVO {
    private String groupId;
    private String groupName;
    // 班组人员姓名，逗号分隔
    private String empName;
    private String departName;
    // 路线达标率（百分数，取整）
    private Integer pathSuccessRate;
}
