package com.altetor.wwyt.api.services.servicev2;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;

import javax.servlet.http.HttpServletRequest;

/**
 * token管理处理器
 */
public interface ApiV2TokenVerifyService {


	/**
	 * 校验token
	 * @param token
	 */
	ApiV2TokenReq verifyTokenBuildId(HttpServletRequest request, String token);
}
