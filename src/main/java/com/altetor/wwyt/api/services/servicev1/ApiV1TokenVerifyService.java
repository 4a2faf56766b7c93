/*
 * Declares two v1 checks that take the servlet request with either an ApiV1BuildIdReq or an
 * ApiV1DataReq and return an ApiV1TokenReq.
 */
package com.altetor.wwyt.api.services.servicev1;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1BuildIdReq;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1DataReq;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1TokenReq;

import javax.servlet.http.HttpServletRequest;

public interface ApiV1TokenVerifyService {

    ApiV1TokenReq verifyBuildId(HttpServletRequest request, ApiV1BuildIdReq id);

    //校验token以及buildId

    ApiV1TokenReq verifyTokenAndBuildId(final HttpServletRequest request, final ApiV1DataReq ifDataReq);
}
