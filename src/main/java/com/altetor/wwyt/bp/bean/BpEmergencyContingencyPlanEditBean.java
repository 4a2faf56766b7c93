/*
 * Holds the fields submitted when an emergency contingency plan and its handling measures are
 * edited, with Lombok's @Data generating the accessors, equals, hashCode and toString. Only the
 * plan name carries a NotNull constraint. Jackson reads and writes the two make-time dates as
 * yyyy-MM-dd, while auditTime has no pattern and uses Jackson's default date handling.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * BP紧急预案,处置措施 --> 编辑捕获Bean
 */
@Data
public class BpEmergencyContingencyPlanEditBean implements Serializable {

    /**
     * Carries no constraint, so it may arrive null.
     */
    private Long id;

    /**
     * 预案名称
     */
    @NotNull(field = "预案名称")
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 制定部门ID
     */
    private Long makeDepartId;

    /**
     * 制定人ID
     */
    private Long makeUserId;

    /**
     * 制定时间起
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date makeTimeStart;

    /**
     * 制定时间止
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date makeTimeEnd;

    /**
     * 适用范围
     */
    private String applicationScope;
    /**
     * 事故风险分析
     */
    private String accidentRiskAnalysis;

    /**
     * 应急措施
     */
    private String emergencyMeasures;

    /**
     * 附件ID
     */
    private String attachmentId;

    /**
     * 状态
     */
    private Integer state;

    /**
     * 审核人
     */
    private Long auditUserId;
    /**
     * 审核时间
     */
    private Date auditTime;

    /**
     * 审核备注
     */
    private String auditRemark;

    /**
     * Keeps attachment details as a list of BaseAttachmentBean objects, separate from the
     * attachmentId string.
     */
    private List<BaseAttachmentBean> baseAttachmentBean;

    /**
     * 方式
     */
    private String actMethod;

    /**
     * 等级
     */
    private String actLevel;


}
