/*
 * Presents a type as a value/label option, where value holds its id and label its name.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 类型选项
 */
@Data
public class BpTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 类型id */
    private Long value;

    /** 类型名称 */
    private String label;
}
