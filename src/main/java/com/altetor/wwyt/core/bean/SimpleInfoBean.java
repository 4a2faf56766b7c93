package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * id, name and code of a referenced record.
 */
@Data
public class SimpleInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * Other fields of the record are not carried; look them up by id.
     */
    private String code;
}
