/*
 * Flat record pairing an emergency's link to a public area with that area's own columns.
 * emergencyId and areaId tie the two sides together. The area part carries fence JSON, a set of
 * check toggles, their thresholds and active periods, and audit columns. Every field is a wrapper
 * or a String, so any value may be null.
 */
package com.altetor.wwyt.modular.emergency.model;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

/**
 * 疏散区域：应急信息加上对应公共区域（PodArea）的属性
 */
@Data
public class EvacuationAreaDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Long id;

    /**
     * 应急类型（演练：1、救援：2）
     */
    private Integer emergencyType;

    /**
     * 应急ID
     */
    private Long emergencyId;

    /**
     * 公共区域id
     */
    private Long areaId;

    // ---------- 公共区域属性 ----------
    private String buildId;
    private String areaName;
    private String gateMachine;
    private String openAreaId;
    private String areaType;
    private String areaTypeId;
    private Long parentId;
    /**
     * The fence and person-in-charge data are kept as raw JSON text and are not parsed here.
     */
    private String railFieldsJson;
    private String areaPersonChargeJson;
    /**
     * The check toggles are Byte wrappers and the thresholds are Integer wrappers, so a missing
     * value arrives as null. Code that unboxes them must null-check first.
     */
    private Byte checkAlarm;
    private Byte overBoundaryAlarm;
    private String outActivePeriod;
    private Byte checkOverBoundaryInto;
    private Byte checkOverBoundaryOut;
    private Integer overBoundaryInAlarmLatency;
    private Integer overBoundaryOutAlarmLatency;
    private Byte checkStay;
    private Integer stayTime;
    private String stayActivePeriod;
    private Byte checkOver;
    private Integer overNum;
    private String overActivePeriod;
    private Integer overNumLatency;
    private Byte overStatus;
    private Byte checkLack;
    private Integer lackNum;
    private String lackActivePeriod;
    private Byte lackStatus;
    private Integer lackNumLatency;
    private Byte checkStill;
    private Integer stillTime;
    private String stillCheckActivePeriod;
    private Byte checkType;
    private Byte checkOverSpeed;
    private Double overSpeed;
    private String speedCheckActivePeriod;
    private String remark;
    private String floorNo;
    /**
     * The times use java.sql.Timestamp, unlike the LocalDateTime used elsewhere in this module.
     */
    private Timestamp createTime;
    private Long createBy;
    private Timestamp updateTime;
    private Long updateBy;
    private String deleteFlag;
    private Long tenentId;
    private String orgCode;
}
