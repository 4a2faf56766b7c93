/*
 * Declares a single operation that issues a token string, given the servlet request and an
 * ApiV2TokenReq.
 */
package com.altetor.wwyt.api.services.servicev2;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;

import javax.servlet.http.HttpServletRequest;

public interface ApiV2TokenService {

    /**
     * 获取凭证
     * @see com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq#buildId 使用
     */
    String getToken(HttpServletRequest httpServletRequest, ApiV2TokenReq jwtUser);
}
