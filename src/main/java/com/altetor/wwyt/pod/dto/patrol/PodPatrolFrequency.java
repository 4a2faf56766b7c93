package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

/**
 * 巡更路线的时间设置
 */
@Data
public class PodPatrolFrequency {

    /**
     * 巡更时间点和每周巡更日
     */
    private PodPatrolFrequencyDataDTO data;
}
