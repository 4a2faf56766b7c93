/*
 * Serializable Lombok view of one department with its ID, name and parent's ID.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 部门
 */
@Data
public class ApiV2DepartVO implements Serializable {

    private static final long serialVersionUID = 3316224306367014498L;

    private Long id;

    private String name;

    private Long parentId;
}
