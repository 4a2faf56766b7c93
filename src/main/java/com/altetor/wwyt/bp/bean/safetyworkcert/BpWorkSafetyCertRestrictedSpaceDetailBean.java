/*
 * Extends the shared certificate detail bean with confined space data. It adds the space's name,
 * the medium originally inside it, and the code and name of the working unit's responsible person.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;

import java.io.Serializable;

import lombok.Data;

/**
 * 受限空间作业安全证 详情
 */
@Data
public class BpWorkSafetyCertRestrictedSpaceDetailBean extends BpWorkSafetyCertDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 受限空间名称 */
    private String spaceName;

    /** 受限空间原有介质名称 */
    private String originMediumNameInSpace;

    /** 作业单位负责人编码 */
    private String opDepartResponsibleUserCode;

    /** 作业单位负责人姓名 */
    private String opDepartResponsibleUserName;
}
