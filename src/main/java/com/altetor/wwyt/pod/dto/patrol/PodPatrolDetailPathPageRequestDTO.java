/*
 * Lombok data holder pairing a path id and status with a time string.
 */
package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

@Data
public class PodPatrolDetailPathPageRequestDTO {
    private Long pathId;
    private Integer status;
    private String timeStr;
}
