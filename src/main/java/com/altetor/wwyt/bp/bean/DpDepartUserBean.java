/*
 * Forms one node of a department tree, carrying the head's id, name and job, with child nodes
 * nested in dpDepartUserBeanList. The child list starts empty, so a leaf serialises as an empty
 * list rather than null unless a setter replaces it.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 部门树节点, 带部门负责人信息
 */
@Data
public class DpDepartUserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 部门id */
    private Long id;

    /** 上级部门id */
    private Long parentId;

    /** 部门名称 */
    private String parentName;

    /** 负责人id */
    private Long userId;

    /** 负责人姓名 */
    private String userName;

    /** 负责人岗位 */
    private String jobName;

    /** 下级部门 */
    private List<DpDepartUserBean> dpDepartUserBeanList = new ArrayList<>();
}
