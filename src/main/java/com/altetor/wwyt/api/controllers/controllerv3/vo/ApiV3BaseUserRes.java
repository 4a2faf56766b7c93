/*
 * Returns an employee with birthday as a Date and ID card type, nation, health status and
 * education as Long identifiers. The add and update requests instead send yyyy-MM-dd text and
 * names for these.
 */
package com.altetor.wwyt.api.controllers.controllerv3.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * v3 员工信息
 */
@Data
public class ApiV3BaseUserRes implements Serializable {

    private static final long serialVersionUID = -5128802366400733531L;

    private Long uniqueId;

    private String realName;

    private String code;

    private String sn;

    private String gender;

    private Date birthday;

    private String telephone;

    /**
     * 岗位ID
     */
    private Long job;

    /**
     * 部门ID
     */
    private Long departId;

    private Long idCardType;

    private String idCardNo;

    private Long nation;

    private Long healthStatus;

    private Long education;

    private Long workCompanyId;

    private String workCompany;

    private Integer personnelType;

    private Long iconId;

    private String url;
}
