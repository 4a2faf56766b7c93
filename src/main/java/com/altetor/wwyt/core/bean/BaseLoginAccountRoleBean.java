package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 修改账号: new login name and the role (at most one) of an account.
 */
@Data
public class BaseLoginAccountRoleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 账号id */
    private Long id;
    /** 人员id */
    private Long userId;
    /** 登录名 */
    private String accountName;
    /**
     * Sent as an array, although an account holds at most one role.
     */
    private Long[] roleIds;
}
