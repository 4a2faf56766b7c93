/*
 * One group per stretch on a single floor, so a track that crosses floors yields several groups.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.Data;

/**
 * 历史轨迹分组（同一楼层的一段连续轨迹），t0/t1 为起止时间（毫秒）
 */
@Data
public class PodHistoryPathGroupVO {
    private String buildId;
    private Integer floorId;
    private Long t0;
    private Long t1;
    private List<PodUserPathGroupPointVO> points;
}
