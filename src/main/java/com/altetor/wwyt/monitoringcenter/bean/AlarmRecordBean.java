package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * @description : 点位详情-实时告警记录
 */
@Data
public class AlarmRecordBean {

    /**
     * 时间
     */
    private LocalDateTime time;

    /**
     * 数值
     */
    private String vlaue;

    /**
     * 告警等级
     */
    private String level;

    /**
     * 处理状态
     */
    private String solveStatus;

    /**
     * 处理时间
     */
    private LocalDateTime solveTime;
}
