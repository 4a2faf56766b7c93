/*
 * Holds the details of one emergency contingency plan: who made it and when (as start and end
 * strings), its scope, risk analysis and measures, its state and audit outcome, its attachments,
 * and its response method and level. Lombok generates the getters, setters, toString, equals and
 * hashCode.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * Equality and hash code use every field, including the attachment list, so beans with the same id
 * but different text are not equal.
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class BpEmergencyContingencyPlanDetailBean implements Serializable {
    private Long id;
    //名称
    private String name;
    //编号
    private String code;
    //制定部门id
    private Long makeDepartId;
    //制定部门名称
    private String makeDepartName;
    //制定人id
    private Long makeUserId;
    //制定人名称
    private String makeUserName;
    //制定时间开始
    private String makeTimeStart;
    //制定时间结束
    private String makeTimeEnd;
    //适用范围，工作场所及危害因素
    private String applicationScope;
    //事故风险分析
    private String accidentRiskAnalysis;
    //应急处置措施
    private String emergencyMeasures;
    //状态
    private Integer state;
    //状态名称
    private String stateName;
    //审核人id
    private Long auditUserId;
    //审核人名称
    private String auditUserName;
    //审核时间
    private String auditTime;
    //审核不通过理由
    private String auditRemark;
    //附件信息
    private List<BaseAttachmentBean> baseAttachmentBean;
    //应急处置方法
    private String actMethod;
    //应急响应等级
    private String actLevel;
}
