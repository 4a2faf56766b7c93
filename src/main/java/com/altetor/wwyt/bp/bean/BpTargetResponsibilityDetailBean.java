package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;

/**
 *  安全目标管理制度详情
 */
@Data
public class BpTargetResponsibilityDetailBean implements Serializable {

    /**
     * 主键id
     */
    private Long id;

     /**
     * 目标名称
     */
    private String goalName;

     /**
     * 编号
     */
    private String num;

     /**
     * 责任人id
     */
    private Long personInChargeId;

     /**
     * 责任人
     */
    private String personInCharge;

     /**
     * 所属部门id
     */
    private Long departmentId;

     /**
     * 所属部门名称
     */
    private String department;

     /**
     * 计划制定年份
     */
    private String planMakeYear;

     /**
     * 内容
     */
    private String content;

     /**
     * 备注
     */
    private String remark;

     /**
     * 登记人id
     */
    private Long markerId;

     /**
     * 登记人
     */
    private String marker;

     /**
     * 登记时间
     */
    private String markTime;

     /**
     * 状态
     */
    private String status;

     /**
     * 审核人id
     */
    private Long auditUserId;

     /**
     * 审核人姓名
     */
    private String auditUserName;

     /**
     * 审核时间
     */
    private String auditTime;

     /**
     *  审核意见
     */
    private String auditRemark;

     /**
     * 考核时间
     */
    private String examineTime;

     /**
     * 考核人id
     */
    private Long examineUserId;

     /**
     * 考核人姓名
     */
    private String examineUserName;

     /**
     *  考核意见
     */
    private String examineRemark;

     /**
     * 相关文件
     */
    private BaseAttachmentBean baseAttachmentBean;
}
