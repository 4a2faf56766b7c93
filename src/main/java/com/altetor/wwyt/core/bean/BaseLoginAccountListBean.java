package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 账号列表行: the login account, the person behind it, their department and (single) role.
 */
@Data
public class BaseLoginAccountListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 账号id */
    private Long id;
    /** 人员id */
    private Long userId;
    private String realName;
    /** 登录名 */
    private String accountName;
    private String departName;
    /**
     * One role per row: roleId and roleName name the account's single role.
     */
    private Long roleId;
    private String roleName;
    /** 账号状态, see LoginUserStates */
    private Integer state;
}
