/*
 * Combines the path groups with the monitors collected for the whole track.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.Data;

/**
 * 历史轨迹及轨迹经过的监控
 */
@Data
public class PodHistoryPathVO {
    private List<PodMonitorVO> allMonitors;
    private List<PodHistoryPathGroupVO> userPathGroupDTOList;
}
