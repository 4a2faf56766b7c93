/*
 * Lombok supplies accessors, equals/hashCode, a no-args constructor, an all-args constructor
 * taking every instance field in declaration order, and a builder; toBuilder() starts a builder
 * already holding an existing row's values. Referenced records appear as ids next to separate
 * display-text fields (departId with departName, job with jobName), and nothing here keeps each
 * pair in step.
 */
package com.altetor.wwyt.core.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 人员列表行. account tells whether the person has a login account ("已有账户"/"未有账户");
 * joinWorkDate is "yyyy-MM-dd HH:mm:ss" text.
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class BaseUseListVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String realName;
    private String code;
    private String sn;
    private String snStatus;
    private String heartRate;
    private String oldName;
    private String account;
    /**
     * Identity as a numeric id, with its display text held separately in roleName.
     */
    private Long role;
    private String roleName;
    private String workCompany;
    private Long departId;
    private String departName;
    private Long job;
    private String jobName;
    private String gender;
    private Long nation;
    private Long idCardType;
    private String idCardNo;
    private String telephone;
    private Long healthStatus;
    private Long education;
    private String major;
    private String census;
    private String work;
    private String address;
    private String postcode;
    private String joinWorkDate;
    private String title;
    private String personTemplate;
    private Long iconId;
}
