/*
 * Carries the input for adding a regulation document; name, type id and content are marked with
 * the project's @NotNull constraint, whose field attribute gives the label for a missing value.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class BpRegulationDocumentAddBean implements Serializable {

    /** 文档名称 **/
    @NotNull(field = "文档名称")
    private String docName;
    /** 文档类型id **/
    @NotNull(field = "文档类型")
    private Long documentTypeId;
    /** 制定人员Id **/
    private Long makeUserId;
    /** 状态 **/
    private Integer state;
    /** 内容 **/
    @NotNull(field = "内容")
    private String content;
    private Long attachmentId;
    /** 制订时间 **/
    private Date makeTime;
    /** 备注 **/
    private String remark;
    /** 审核人员Id **/
    private Long auditUserId;
    /** 审核时间 **/
    private Date auditTime;
    /** 审核备注 **/
    private String auditRemark;
}
