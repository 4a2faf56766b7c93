/*
 * Serializable Lombok data bean with the v1 person-creation fields: name, gender, sn, work type,
 * icon ID and alarm template, all held as strings.
 */
package com.altetor.wwyt.api.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * v1 新增人员: 工种同时作为岗位和部门名称
 */
@Data
public class ApiBaseUserBeanSave implements Serializable {

    private static final long serialVersionUID = -6203233990751893519L;

    private String name;

    private String gender;

    private String sn;

    /**
     * 工种
     */
    private String employeeType;

    /**
     * 图标ID, "默认" 或空时取岗位图标
     */
    private String iconID;

    private String alarmTemplate;
}
