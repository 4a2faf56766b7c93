/*
 * Pairs the event list with totals; the counts are separate fields and are not derived from the
 * list here.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.Data;

/**
 * 应急演练报警列表及计数
 */
@Data
public class PodEmergencyAlarmEventsVO {
    private List<PodEmergencyAlarmEventVO> events;
    // 报警总数
    private Long alarmCount;
    // 一键报警数
    private Long sosAlarmCount;
    // 静止报警数
    private Long stillAlarmCount;
}
