/*
 * Result of adding a person in v1: the employee id as text and the tag sn.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * v1 新增人员结果
 */
@Data
public class ApiBaseUserSaveResultVO implements Serializable {

    private static final long serialVersionUID = 4019934781045004468L;

    private String employeeId;

    private String sn;
}
