/*
 * Location query request that adds a list of sn values to the fields inherited from
 * ApiV2BuildIdReq.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class ApiV3LocationQueryReq extends ApiV2BuildIdReq {

    @ApiModelProperty("sn列表")
    private List<String> snList;
}
