/*
 * Presents a document type as a value/label option pair together with its document count. value
 * holds the type id and label holds its name.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 文档类型选项
 */
@Data
public class BpRegulationDocumentTypeListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 类型id */
    private Long value;

    /** 类型名称 */
    private String label;

    /** 文档数量 */
    private Integer documentCount;
}
