/*
 * Holds one role for its detail view, with the same fields as the edit form plus authorityScope,
 * which is kept as raw text and not parsed here.
 */
package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 角色详情 with its data scope JSON (see AuthorityScopeBean).
 */
@Data
public class BaseRoleDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String type;
    private Integer showOrder;
    private String icon;
    private String remark;
    private String authorityScope;
}
