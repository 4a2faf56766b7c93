/*
 * Filters the hot work list by a code-or-level text and a numeric state.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 动火作业列表查询条件
 */
@Data
public class BpWorkSafetyApplyFireListSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 编号或级别(一级/二级/特级) */
    private String codeOrLevel;

    /** 状态 */
    private Integer state;
}
