/*
 * Holds one worker listed on a work-safety application, with department and certificates as
 * display strings.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

import java.io.Serializable;

@Data
public class BpWorkSafetyApplyUserDetailBean implements Serializable {

    /**
     * Unlike opUserId, this key is a String.
     */
    private String id;

    /**
     * 作业人员名称
     */
    private String opUserName;

    /**
     * 作业人员ID
     */
    private Long opUserId;

    /**
     * 作业人员类型
     */
    private String userType;

    /**
     * 所属部门名称
     */
    private String departName;
    /**
     * 证书列表
     */
    private String certName;
}
