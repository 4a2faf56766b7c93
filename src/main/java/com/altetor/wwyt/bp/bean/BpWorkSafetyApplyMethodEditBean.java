/*
 * Returns one safety measure with its id, text, and the confirming user's id and name.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 安全措施详情
 */
@Data
public class BpWorkSafetyApplyMethodEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 安全措施 */
    private String method;

    /** 确认人id */
    private Long confirmUserId;

    /** 确认人姓名 */
    private String confirmUserName;
}
