/*
 * Lombok per-path summary row with areas and groups text; primitive validRate defaults to 0.0 when
 * unset.
 */
package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

/**
 * 按路线汇总
 */
@Data
public class PodPatrolPathSummaryDTO {

    private Long pathId;
    private String pathName;
    private String areas;
    private String groups;
    private Integer status;
    private double validRate;

}
