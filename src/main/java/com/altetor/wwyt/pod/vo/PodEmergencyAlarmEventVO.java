/*
 * The all-args constructor follows field order, so any field change must match the JPQL select
 * list. Unlike the detail row, it adds ids, floor and photo id for locating the event.
 */
package com.altetor.wwyt.pod.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 应急演练期间的报警事件（JPQL 构造表达式按字段顺序创建）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodEmergencyAlarmEventVO {
    private Long id;
    private Integer alarmType;
    private String sn;
    private Long personId;
    private String personName;
    private String openAreaId;
    private String areaName;
    private String floorNo;
    private String alarmInfo;
    // yyyy-MM-dd HH:mm:ss
    private String alarmTime;
    private String departName;
    private Long idCardImgId;
}
