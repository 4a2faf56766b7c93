/*
 * Lombok-backed per-area summary row whose primitive validRate defaults to 0.0 when never set.
 */
package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

/**
 * 按区域汇总
 */
@Data
public class PodPatrolAreaSummaryDTO {

    private Long areaId;
    private String areaName;
    private String pathName;
    private String groups;
    private Integer status;
    private double validRate;

}
