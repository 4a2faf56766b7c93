/*
 * Creates an alarm shield on one area. The dates and times arrive as strings, and nothing here
 * parses or validates them.
 */
package com.altetor.wwyt.pod.dto.request;

import lombok.Data;

/**
 * 新增报警屏蔽
 * 日期格式 yyyy-MM-dd，时间格式 HH:mm
 */
@Data
public class PodAlarmShieldAddRequestDTO {
    // 区域ID
    private Long areaId;
    // 报警类型
    private String alarmType;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
}
