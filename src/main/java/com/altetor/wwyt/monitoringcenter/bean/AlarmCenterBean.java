/*
 * Plain data holder for one alarm-center entry: its id, area, type, content, level, handling
 * status, alarm and handling times, handler and module. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

import java.util.Date;

@Data
public class AlarmCenterBean {
    /**
     * 告警id
     */
    private Long id;


    /**
     * 告警区域
     */
    private String alarmArea;


    /**
     * 告警类型
     */
    private String alarmType;


    /**
     * 告警内容
     */
    private String alarmContent;


    /**
     * 告警等级
     */
    private String alarmLevel;


    /**
     * 处理状态
     */
    private String handleStatus;


    /**
     * 告警时间
     */
    private Date alarmTime;


    /**
     * 处理时间
     */
    private Date handleTime;


    /**
     * 处理人
     */
    private String handleBy;

    /**
     * 模块
     */
    private String module;
}
