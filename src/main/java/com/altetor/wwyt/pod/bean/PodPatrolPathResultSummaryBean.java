package com.altetor.wwyt.pod.bean;

import lombok.Data;
import org.springframework.data.annotation.Id;

/**
 * 巡检路线结果汇总 (pathId is the _id of the grouping)
 */
@Data
public class PodPatrolPathResultSummaryBean {

    @Id
    private Long pathId;
    private String pathName;
    /**
     * areas and groups are single strings here, not id lists.
     */
    private String areas;
    private String groups;
    private Integer totalCount;
    private Integer successCount;
}
