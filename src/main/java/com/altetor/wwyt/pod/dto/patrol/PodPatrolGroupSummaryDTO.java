/*
 * Lombok per-group summary row; avgTimeSeconds may be null, while primitive validRate defaults to
 * 0.0.
 */
package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

/**
 * 按组汇总
 */
@Data
public class PodPatrolGroupSummaryDTO {

    private Long groupId;
    private String groupName;
    private String groupUsers;
    private Integer avgTimeSeconds;
    private double validRate;

}
