/*
 * Carries one rehearsal's results in three groups (basic info, alarm counts and evacuation
 * counts), with Lombok @Data supplying accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.modular.emergency.entity;

import com.baomidou.mybatisplus.annotation.TableField;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class RehearseResultVo {

    // 基本信息
    private String id;
    private String planTitle;
    @TableField("PLAN_STATUS")
    private Integer planStatus;
    @TableField("ACTUAL_START_TIME")
    private LocalDateTime actualStartTime;
    @TableField("ACTUAL_END_TIME")
    private LocalDateTime actualEndTime;
    private String totleTime;
    // 告警情况
    @TableField("ONE_KEY_ALARM_NUMS")
    private Integer onekeyAlarmNums;
    @TableField("STILL_ALARM_NUMS")
    private Integer stillAlarmNums;
    /**
     * With no annotation, default naming applies; onekeyAlarmNums above needs its explicit name,
     * since default mapping would give ONEKEY_ALARM_NUMS, not ONE_KEY_ALARM_NUMS.
     */
    private Integer totleAlarmNums;
    // 疏散情况
    @TableField("UNEVACUAT_PERSON_NUMS")
    private Integer unevacuatPersonNums;
    @TableField("EVACUATED_PERSON_NUMS")
    private Integer evacuatedPersonNums;
    @TableField("REACHED_SAFETY_PERSON_NUMS")
    private Integer reachedSafetyPersonNums;
    private Integer totalPersonNums;

}
