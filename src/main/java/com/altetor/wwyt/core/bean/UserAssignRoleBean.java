package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 为用户分配角色: the person id and the role ids; no roles (the default) removes every role.
 */
@Data
public class UserAssignRoleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;
    /**
     * An omitted roleIds stays an empty array rather than null.
     */
    private Long[] roleIds = new Long[0];
}
