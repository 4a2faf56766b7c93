/*
 * Serializable v1 request base whose buildId must be non-null and contain a non-whitespace
 * character under Bean Validation.
 */
package com.altetor.wwyt.api.controllers.controllerv1.req;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 携带建筑ID的请求
 */
@Data
public class ApiV1BuildIdReq implements Serializable {

    private static final long serialVersionUID = -4386405632165742049L;

    @NotBlank(message = "buildId不能为空")
    private String buildId;
}
