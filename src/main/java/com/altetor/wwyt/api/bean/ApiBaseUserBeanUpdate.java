/*
 * Serializable Lombok data bean for a v1 person update, holding the save fields plus a Long
 * employeeId.
 */
package com.altetor.wwyt.api.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * v1 修改人员
 */
@Data
public class ApiBaseUserBeanUpdate implements Serializable {

    private static final long serialVersionUID = 8290150707393593373L;

    private Long employeeId;

    private String name;

    private String gender;

    private String sn;

    private String employeeType;

    private String iconID;

    private String alarmTemplate;
}
