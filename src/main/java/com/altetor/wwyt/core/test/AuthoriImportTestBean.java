package com.altetor.wwyt.core.test;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.altetor.wwyt.core.entity.BaseMenuFunction;

import lombok.Data;

/**
 * 权限导入行 (one menu or button of the authority sheet); id, depth and entity are filled while
 * importing.
 */
@Data
public class AuthoriImportTestBean {

    @Excel(name = "名称")
    private String name;

    /**
     * The parent is given by its name, not by an id.
     */
    @Excel(name = "上级名称")
    private String parentName;

    @Excel(name = "类型")
    private String type;

    @Excel(name = "路径")
    private String path;

    @Excel(name = "权限标识")
    private String perm;

    private Integer depth;

    private Long id;

    private BaseMenuFunction entity;
}
