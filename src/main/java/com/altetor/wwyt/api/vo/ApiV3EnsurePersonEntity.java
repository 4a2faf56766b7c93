/*
 * Stored form of a confirming person, keyed by system id, whereas ApiV3JobPerson is keyed by
 * uniqueId.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 安全措施确认人员(保存): 系统人员ID
 */
@Data
public class ApiV3EnsurePersonEntity implements Serializable {

    private static final long serialVersionUID = -5735385335458446170L;

    private Long id;

    private String name;
}
