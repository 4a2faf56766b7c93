/*
 * Carries one safety measure's text and the id of the user who confirms it.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 安全措施
 */
@Data
public class BpWorkSafetyApplyMethodAddBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 安全措施 */
    private String method;

    /** 确认人id */
    private Long confirmUserId;
}
