package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 下拉项: label is the name, value the id.
 */
@Data
public class BpDepartBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Same label/value shape as BpJobBean and BpWorkTypeBean; value is a Long id.
     */
    private String label;
    private Long value;
}
