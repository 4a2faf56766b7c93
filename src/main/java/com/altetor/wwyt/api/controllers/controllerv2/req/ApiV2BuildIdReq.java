/*
 * Serializable base of the v2 and v3 requests that extend it; Bean Validation rejects a buildId
 * that is null, empty or whitespace only.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 携带建筑ID的请求, token 校验和建筑数据上下文都依据该 buildId
 */
@Data
public class ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = 3326400906317853066L;

    @NotBlank(message = "buildId不能是空")
    private String buildId;
}
