package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

@Data
public class PodPatrolDetailAreaPageRequestDTO {
    /**
     * 0 or null means every area.
     */
    private Long areaId;
    /**
     * -1 or null means every status.
     */
    private Integer status;
    /**
     * The time filter is kept as text, and its format is not checked here.
     */
    private String timeStr;
}
