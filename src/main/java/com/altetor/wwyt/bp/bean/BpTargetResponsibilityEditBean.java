/*
 * Carries the editable fields of a target-responsibility record, along with its marking, audit and
 * approval details, as a plain serializable object; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString, so the class holds no logic of its own.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>目标职责编辑页面传输对象</p>
 *
 */
@Data
public class BpTargetResponsibilityEditBean implements Serializable{

    /**
     * Wrapper types such as Long and Integer let each field stay null when no value is supplied,
     * where primitives would default to zero.
     */
    private Long id;                       //主键

    private String goalName;               //目标名称

    private String num;                    //序号

    private Long personInChargeId;         //负责人

    private Long departmentId;             //受托部门

    private String planMakeYear;           //计划年份

    private String content;                //自定义内容

    private String remark;                 //备注

    private Long markerId;                 //标记者ID

    private Date markTime;                 //标记时间

    private Long attachmentId;             //附件ID

    private Integer status;                //记录状态

    private Long auditUserId;              //审核人id

    private Date auditTime;                //审核时间

    private String auditRemark;            //审核备注

    private Date examineTime;              //审批时间

    private Long examineUserId;            //审批用户ID

    private String examineRemark;          //审批备注

    private String attachmentJson;         //附件字符串

}
