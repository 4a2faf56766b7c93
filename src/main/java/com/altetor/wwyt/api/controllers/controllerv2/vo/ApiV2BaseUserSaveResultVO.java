/*
 * Serializable Lombok result of a person creation, returning the new ID as a String with its sn.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 新增人员结果: 新人员ID及其 sn
 */
@Data
public class ApiV2BaseUserSaveResultVO implements Serializable {

    private static final long serialVersionUID = -7338563937409545150L;

    private String id;

    private String sn;
}
