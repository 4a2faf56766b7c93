/*
 * Because JPQL fills it by constructor, reordering, adding or removing fields changes the all-args
 * constructor and breaks those queries.
 */
package com.altetor.wwyt.pod.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 应急演练期间的报警明细（JPQL 构造表达式按字段顺序创建）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodEmergencyAlarmDetailVO {
    private Integer alarmType;
    private String personName;
    private String areaName;
    // yyyy-MM-dd HH:mm:ss
    private String alarmTime;
    private String departName;
    private String jobName;
    private String workCompany;
}
