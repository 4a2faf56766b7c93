/*
 * Category option in value/label form, where value is the id and label is the name. The nested
 * Search declares no fields, so it carries no criteria.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 应急物资类别选项
 */
@Data
public class BpEmergencyMaterialTypeListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 类别id */
    private Long value;

    /** 类别名称 */
    private String label;

    /** 物资条数 */
    private Integer materialCount;

    @Data
    public static class Search implements Serializable {

        private static final long serialVersionUID = 1L;

    }
}
