/*
 * Incoming safety measure. Its confirming person is an ApiV3JobPerson, unlike
 * ApiV3SecurityEntity's person, which is keyed by system id.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * v3 作业安全措施(请求): 确认人员以唯一标识给出
 */
@Data
public class ApiV3Security implements Serializable {

    private static final long serialVersionUID = -2908917414744458307L;

    private String securityMeasures;

    private ApiV3JobPerson ensurePerson;
}
