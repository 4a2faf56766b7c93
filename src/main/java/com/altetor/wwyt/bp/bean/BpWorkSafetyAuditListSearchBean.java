/*
 * Filters the safety work audit and acceptance lists by a code-or-level text and a numeric state.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 安全作业审核/验收列表查询条件
 */
@Data
public class BpWorkSafetyAuditListSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 编号或级别 */
    private String codeOrLevel;

    /** 状态 */
    private Integer state;
}
