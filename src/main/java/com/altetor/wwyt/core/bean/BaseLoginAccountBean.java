package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员的登录账号; userName is null when the person has no account.
 */
@Data
public class BaseLoginAccountBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Test for null, not only for an empty string, to see whether the person has an account.
     */
    private String userName;
}
