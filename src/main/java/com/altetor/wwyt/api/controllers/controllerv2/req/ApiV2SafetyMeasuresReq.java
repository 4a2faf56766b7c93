/*
 * One safety measure text with its confirming person; the person is required and, through @Valid,
 * must carry an id, while the text is unchecked.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 作业安全措施及其确认人员
 */
@Data
public class ApiV2SafetyMeasuresReq implements Serializable {

    private static final long serialVersionUID = 4890134180689064702L;

    private String securityMeasures;

    @Valid
    @NotNull(message = "安全措施确认人员不能是空")
    private ApiV2PersonnelReq ensurePerson;
}
