/*
 * Receives an edited document type: its id, a name marked as required, and a documentCount for the
 * number of documents of that type.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 文档类型编辑
 */
@Data
public class BpRegulationDocumentTypeEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 类型名称 */
    @NotNull(field = "类型名称")
    private String name;

    /** 文档数量 */
    private Integer documentCount;
}
