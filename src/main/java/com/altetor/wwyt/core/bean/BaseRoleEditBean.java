/*
 * Form for creating or editing a role. It has no authorityScope field, so a role's data scope
 * cannot be set through this bean.
 */
package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 角色新增/编辑.
 */
@Data
public class BaseRoleEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String type;
    private Integer showOrder;
    private String icon;
    private String remark;
}
