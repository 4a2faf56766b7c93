/*
 * Holds one area's alarm type with a date range and a daily time window, all as formatted strings.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 报警屏蔽
 */
@Data
public class PodAreaAlarmShieldVO {
    private Long id;
    private String alarmType;
    private Long areaId;
    private String areaName;
    // yyyy-MM-dd
    private String startDate;
    private String endDate;
    // HH:mm
    private String startTime;
    private String endTime;
}
