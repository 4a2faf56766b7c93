/*
 * Filters the safety work certificate list by the text field codeOr and a numeric state.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import java.io.Serializable;

import lombok.Data;

/**
 * 安全作业证列表查询条件
 */
@Data
public class BpWorkSafetyCertSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 编号或级别 */
    private String codeOr;

    /** 状态 */
    private Integer state;
}
