/*
 * Holds one target-responsibility record as serializable data: the indicator name and sequence
 * number, the responsible person and department (each as an id plus a display name), the plan
 * year, the content, and details of who made, approved and adjusted it. It also holds a linked
 * attachment bean. All times and the year are kept as plain strings, not date types.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, the
 * attachment bean included.
 */
@Data
public class BpTargetResponsibilityListBean implements  Serializable {

    private Long id;

    /**
     * 指标名称
     */
    private String goalName;

    /**
     * 序号
     */
    private String num;

    /**
     * 目标责任人id
     */
    private Long personInChargeId;

    /**
     * 目标责任人
     */
    private String personInCharge;

    /**
     * 分管部门id
     */
    private Long departmentId;

    /**
     * 分管部门
     */
    private String department;

    /**
     * 计划制定年
     */
    private String planMakeYear;

    /**
     * 具体内容
     */
    private String content;

    /**
     * 备注
     */
    private String remark;

    /**
     * 制定人id
     */
    private Long markerId;

    /**
     * 制定人
     */
    private String marker;

    /**
     * 制定时间
     */
    private String markTime;

    /**
     * 状态
     */
    private String status;

    /**
     * 审批人id
     */
    private Long auditUserId;

    /**
     * 审批人
     */
    private String auditUserName;

    /**
     * 审批时间
     */
    private String auditTime;

    /**
     * 审批意见
     */
    private String auditRemark;

    /**
     * 调整时间
     */
    private String examineTime;

    /**
     * 考核人Id
     */
    private Long examineUserId;


    /**
     * 调整审批人
     */
    private String examineUserName;

    /**
     * 调整审批意见
     */
    private String examineRemark;

    /**
     * 附件关联
     */
    private BaseAttachmentBean baseAttachmentBean;

    /**
     * Filter holder whose three string fields reuse the outer bean's names, so it carries the
     * indicator name, plan year and status values.
     */
    @Data
    public static class Search implements Serializable {

        /**
         * 指标名称
         */
        private String goalName;

        /**
         * 计划时间
         */
        private String planMakeYear;

        /**
         * 状态
         */
        private String status;

    }
}
