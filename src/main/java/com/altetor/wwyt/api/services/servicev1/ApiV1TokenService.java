/*
 * Declares token issuance from the servlet request and an ApiV1TokenReq, returning a String.
 */
package com.altetor.wwyt.api.services.servicev1;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1TokenReq;

import javax.servlet.http.HttpServletRequest;

public interface ApiV1TokenService {

    String getToken(HttpServletRequest request, ApiV1TokenReq apiV1TokenReq);
}
