package com.altetor.wwyt.pod.bean;

import lombok.Data;
import org.springframework.data.annotation.Id;

/**
 * 巡检组的巡检总时长 (groupId is the _id of the grouping)
 */
@Data
public class PodPatrolGroupTotalTimeBean {

    @Id
    private Long groupId;
    /**
     * 秒
     */
    private Integer totalTimeSeconds;
}
