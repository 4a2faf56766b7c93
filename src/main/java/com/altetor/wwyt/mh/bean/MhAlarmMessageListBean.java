/*
 * Lombok generates accessors only; each coded value (alarmLevel, majorHazardFlag, state) sits
 * beside a Name field for display, and nothing here derives one from the other, so both must be
 * set.
 */
package com.altetor.wwyt.mh.bean;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * Row of the monitoring alarm message list.
 */
@Data
public class MhAlarmMessageListBean {

    private Long id;

    /**
     * 报警编号
     */
    private String code;

    /**
     * 报警级别
     */
    private Integer alarmLevel;

    private String alarmLevelName;

    /**
     * LocalDateTime without zone, as are handleTime and the audit times.
     */
    private LocalDateTime alarmTime;

    /**
     * 报警内容
     */
    private String content;

    private String alarmPosition;

    private String alarmArea;

    private String alarmDept;

    private String deptCharger;

    /**
     * Byte, unlike the Integer alarmLevel and state.
     */
    private Byte majorHazardFlag;

    private String majorHazardFlagName;

    private String majorHazardName;

    private Long minitoringPointId;

    private String minitoringPointName;

    private Long minitoringTypeId;

    private String minitoringTypeName;

    private String unit;

    /**
     * 0 未处理，1 已处理
     */
    private Integer state;

    private String stateName;

    private String handleBy;

    private LocalDateTime handleTime;

    private String remark;

    private Long createBy;

    private LocalDateTime createTime;

    private Long updateBy;

    private LocalDateTime updateTime;

    private String deleteFlag;
}
