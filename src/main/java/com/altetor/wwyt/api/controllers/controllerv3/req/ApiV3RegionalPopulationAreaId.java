/*
 * Request naming one area by its ID, on top of the fields inherited from ApiV2BuildIdReq.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class ApiV3RegionalPopulationAreaId extends ApiV2BuildIdReq {
    private static final long serialVersionUID = 7101166982914771945L;

    /**
     * When this request is validated, a missing areaId is rejected with the message given here.
     */
    @ApiModelProperty("区域ID")
    @NotNull(message = "区域ID不能是空")
    private Long areaId;

}
