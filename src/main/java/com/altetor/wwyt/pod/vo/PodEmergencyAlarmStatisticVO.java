/*
 * Same counts as the events view, but the list holds the leaner PodEmergencyAlarmDetailVO rows.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.Data;

/**
 * 应急演练报警统计
 */
@Data
public class PodEmergencyAlarmStatisticVO {
    private List<PodEmergencyAlarmDetailVO> events;
    // 报警总数
    private Long alarmCount;
    // 一键报警数
    private Long sosAlarmCount;
    // 静止报警数
    private Long stillAlarmCount;
}
