/*
 * Holds one row of a work-safety audit list as a serializable data object with Lombok-generated
 * accessors. It carries the application's type, level, district, applicant and times, plus the
 * audit result, opinion and auditor. Each code has a matching display name, and times are plain
 * strings.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * Since equals and hashCode cover all fields, two rows match only when every value, audit fields
 * included, is equal.
 */
@Data
public class BpWorkSafetyAuditListBean implements Serializable {

    private Long id;

    /**
     * 作业级别名称
     */
    private String workLevelName;

    /**
     * 作业类型编号
     */
    private String type;

    /**
     * 作业类型名称
     */
    private String typeName;

    /**
     * 危险区域名称
     */
    private String riskDistrictName;

    /**
     * 申请人姓名
     */
    private String applyUserName;

    /**
     * 申请人部门名称
     */
    private String applyDepartName;

    /**
     * 作业时间
     */
    private String workTime;

    /**
     * 申请时间
     */
    private String applyTime;

    /**
     * 作业Id
     */
    private Long workId;

    /**
     * 申请编号
     */
    private String code;

    /**
     * 申请状态编号
     */
    private Integer state;

    /**
     * 申请状态名称
     */
    private String stateName;

    /**
     * 审核结果
     */
    private String auditResult;

    /**
     * 审核意见
     */
    private String auditMsg;

    /**
     * 审核人
     */
    private String auditUser;

}
