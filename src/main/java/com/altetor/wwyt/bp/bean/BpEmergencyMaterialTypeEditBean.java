/*
 * Add/edit form for a material category whose name is required through the project's own NotNull
 * constraint rather than the javax one.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 应急物资类别新增/编辑
 */
@Data
public class BpEmergencyMaterialTypeEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 类别名称 */
    @NotNull(field = "类别名称")
    private String name;

    /** 物资条数 */
    private Integer materialCount;
}
