/*
 * Department tree node whose children list nests sub-departments to any depth. The list starts as
 * an empty ArrayList, so a new node takes children without a null check, though setChildren can
 * still store null.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 部门树节点
 */
@Data
public class BpDepartBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 部门名称 */
    private String label;

    /** 图标 */
    private String icon;

    /** 上级部门id */
    private Long parentId;

    /** 上级部门名称 */
    private String parentName;

    /** 下级部门 */
    private List<BpDepartBean> children = new ArrayList<>();

    /** 部门查询条件 */
    @Data
    public static class SearchDepartBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 名称或编码(模糊匹配) */
        private String nameOrCode;

    }
}
