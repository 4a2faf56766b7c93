/*
 * Node of a cascading select tree. Each node nests child nodes of its own type, so a tree can
 * reach any depth.
 */
package com.altetor.wwyt.core.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 树形下拉选项; leaves have null children.
 */
@Data
public class SimpleSelectListRecursiveBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private Long value;
    private List<SimpleSelectListRecursiveBean> children;
}
