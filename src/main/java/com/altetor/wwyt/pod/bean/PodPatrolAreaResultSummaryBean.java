package com.altetor.wwyt.pod.bean;

import lombok.Data;
import org.springframework.data.annotation.Id;

/**
 * 巡检区域结果汇总 (areaId is the _id of the grouping)
 */
@Data
public class PodPatrolAreaResultSummaryBean {

    @Id
    private Long areaId;
    private String areaName;
    private String pathName;
    private String groups;
    private Integer totalCount;
    private Integer successCount;
}
