/*
 * Holds only strings and no ids, so values must already be resolved to names before filling, e.g.
 * roleName rather than a role id, and joinWorkDate as formatted text.
 */
package com.altetor.wwyt.core.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员导出行: every column of the personnel export as display text.
 */
@Data
public class BaseUserExportVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String realName;
    private String code;
    private String sn;
    private String oldName;
    private String roleName;
    private String workCompany;
    private String departName;
    private String jobName;
    private String gender;
    private String nationName;
    private String cardType;
    private String idCardNo;
    private String telephone;
    private String healthStatusTypeName;
    private String educationName;
    private String major;
    private String census;
    private String work;
    private String address;
    private String postcode;
    private String joinWorkDate;
    private String title;
    private String jobDuty;
    private String jobHistory;
}
