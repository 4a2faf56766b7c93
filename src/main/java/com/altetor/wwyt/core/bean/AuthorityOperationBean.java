package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 按钮权限 (a button of a menu): name is its url, label its display name, perm the permission
 * string; selected marks a granted one when editing.
 */
@Data
public class AuthorityOperationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String label;
    private String perm;
    /**
     * A primitive, so a missing value reads as false rather than null.
     */
    private boolean selected;
}
