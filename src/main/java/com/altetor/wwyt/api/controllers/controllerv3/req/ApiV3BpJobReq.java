/*
 * Shared add-and-update body for a job. Its fields line up with ApiJobEntity's columns of the same
 * names (uniqueId, name, description, iconId, personTemplateId). uniqueId is required in both
 * cases, and name must not be blank.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新增或修改岗位
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV3BpJobReq extends ApiV2BuildIdReq {

    private static final long serialVersionUID = 4546064233447409113L;

    @NotNull(message = "uniqueId不能是空")
    private Long uniqueId;

    @NotBlank(message = "岗位名称不能是空")
    private String name;

    private String description;

    private Long iconId;

    /**
     * 报警模板ID
     */
    private Long personTemplateId;
}
