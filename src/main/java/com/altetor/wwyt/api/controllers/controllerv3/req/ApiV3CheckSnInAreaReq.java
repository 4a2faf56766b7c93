/*
 * Request body pairing a list of sn values with a list of rails, on top of ApiV2BuildIdReq; snList
 * must be non-null, while rails is marked required only in the API docs.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class ApiV3CheckSnInAreaReq extends ApiV2BuildIdReq {
    @ApiModelProperty(value = "sn列表", required = true)
    @NotNull
    private List<String> snList;

    @ApiModelProperty(value = "围栏列表", required = true)
    private List<PodAreaRailDTO> rails;

}
