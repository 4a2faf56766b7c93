/*
 * Collects the filters for the production unit list: a name-or-code text, a code and a numeric
 * state.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 生产装置查询条件
 */
@Data
public class BpProductionSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 名称或编号(模糊) */
    private String name;

    /** 编号(like) */
    private String code;

    /** 装置状态 */
    private Integer state;
}
