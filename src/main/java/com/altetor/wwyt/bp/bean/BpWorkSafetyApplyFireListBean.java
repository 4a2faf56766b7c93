/*
 * Holds one row of a work-safety application list as a serializable data object. Each code, such
 * as work level or state, sits beside its display name. Times are kept as ready-made strings, not
 * date types.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok builds getters, setters, equals, hashCode and toString from every field, so a new field
 * joins all of them.
 */
@Data
public class BpWorkSafetyApplyFireListBean implements Serializable {

    /**
     * A boxed Long, so it can be null, for example before the record has a key.
     */
    private Long id;

    /**
     * 申请编号
     */
    private String code;

    /**
     * 作业类别编号
     */
    private String type;

    /**
     * 作业等级
     */
    private Integer workLevel;
    /**
     * 作业等级
     */
    private String workLevelName;

    /**
     * 作业内容
     */
    private String workContent;

    /**
     * 作业时间
     */
    private String workTime;

    /**
     * 涉及的设备、动力源
     */
    private String deviceAndPower;

    /**
     * 申请时间
     */
    private String applyTime;


    /**
     * 申请状态编号
     */
    private Integer state;

    /**
     * 申请状态名称
     */
    private String stateName;

    /**
     * 危险区域 ID
     */
    private Long riskDistrictId;

    /**
     * 危险区域名称
     */
    private String riskDistrictName;

    /**
     * 审核意见
     */
    private String auditMsg;

    /**
     * 审核人
     */
    private String auditUser;

    private String jobType;

}
