/*
 * Identifies one employee by uniqueId. The inherited ApiV2BuildIdReq fields also count in the
 * generated equals and hashCode.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按唯一标识查询员工
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV3BaseUserGetReq extends ApiV2BuildIdReq {

    private static final long serialVersionUID = 1960883566123713990L;

    @NotNull(message = "uniqueId不能是空")
    private Long uniqueId;
}
