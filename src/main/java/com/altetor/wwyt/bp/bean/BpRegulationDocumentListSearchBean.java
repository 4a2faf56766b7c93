/*
 * Holds the filters for the regulation document list. state is a string key, docAudit or
 * docArchive, that selects a group of review states rather than one numeric state.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 安全规章制度文档查询条件
 */
@Data
public class BpRegulationDocumentListSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 文档名称(模糊) */
    private String name;

    /** 文档类型id */
    private Long documentTypeId;

    /** docAudit: 待审核与未通过; docArchive: 已通过 */
    private String state;
}
