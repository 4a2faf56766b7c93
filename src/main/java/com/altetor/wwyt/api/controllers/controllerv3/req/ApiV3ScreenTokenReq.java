/*
 * Screen token request that adds nothing to the fields inherited from ApiV2BuildIdReq.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import lombok.Data;

@Data
public class ApiV3ScreenTokenReq extends ApiV2BuildIdReq {
}
