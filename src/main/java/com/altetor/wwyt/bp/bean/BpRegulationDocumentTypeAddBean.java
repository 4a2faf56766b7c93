/*
 * Receives a new document type. Its only field, name, carries the custom @NotNull marker labelled
 * 类型名称.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 文档类型新增
 */
@Data
public class BpRegulationDocumentTypeAddBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 类型名称 */
    @NotNull(field = "类型名称")
    private String name;
}
