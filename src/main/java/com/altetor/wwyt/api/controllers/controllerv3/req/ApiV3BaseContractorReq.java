/*
 * v3 contractor unit body on the buildId base; only the contractor name is validated, as
 * non-blank, and the other fields are optional.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 承包商单位: 字段按名称复制到承包商备案记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV3BaseContractorReq extends ApiV2BuildIdReq {

    private static final long serialVersionUID = -6591913101286998802L;

    /**
     * 承包商单位唯一标识, 修改时必传
     */
    private Long uniqueId;

    @NotBlank(message = "承包商单位名称不能是空")
    private String contractorName;

    /**
     * 负责人
     */
    private String principalName;

    private String phone;

    private String projectName;

    /**
     * 施工周期
     */
    private String cycle;
}
