/*
 * Summary row for one patrol path; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

@Data
public class PodPatrolPathSummaryVO {
    private String pathId;
    private String pathName;
    private String patrolAreaNames;
    private String patrolGroupNames;
    private Integer successNum;
    private Integer totalNum;
    /**
     * Primitive int, so unset reads 0, unlike the nullable Integer counts.
     */
    private int successRate;
    private String departName;
}
