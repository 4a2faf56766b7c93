/*
 * Stored safety measure with the same text field as ApiV3Security, but the confirming person is an
 * ApiV3EnsurePersonEntity keyed by id.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 作业安全措施(保存到作业票的 securityJson)
 */
@Data
public class ApiV3SecurityEntity implements Serializable {

    private static final long serialVersionUID = 2787262811993002385L;

    private String securityMeasures;

    private ApiV3EnsurePersonEntity ensurePerson;
}
