package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

import java.util.List;

/**
 * 周趋势返回DTO
 *
 */
@Data
public class PodPatrolFrequencyDataDTO {

    /**
     * 日期
     */
    private List<String> timeList;

    /**
     * 巡检频率
     */
    private List<Integer> patrolWeek;

}
