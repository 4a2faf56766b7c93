/*
 * Receives a safety regulation document posted from a form. docName, documentTypeId and content
 * carry the custom @NotNull marker with a Chinese label for each. The id, author id, state,
 * attachment, make time and remark carry no such marker.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 安全规章制度文档编辑 (表单提交)
 */
@Data
public class BpRegulationDocumentEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 文档id */
    private Long docId;

    /** 文档名称 */
    @NotNull(field = "文档名称")
    private String docName;

    /** 文档类型id */
    @NotNull(field = "文档类型")
    private Long documentTypeId;

    /** 编制人id */
    private Long makeUserId;

    /** 状态 */
    private Integer state;

    /** 内容 */
    @NotNull(field = "内容")
    private String content;

    /** 附件id */
    private Long attachmentId;

    /** 编制时间 */
    private Date makeTime;

    /** 备注 */
    private String remark;
}
