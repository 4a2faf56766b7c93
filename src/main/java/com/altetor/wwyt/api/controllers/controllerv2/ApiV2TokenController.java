/*
 * Issues a token under /api/v2/get-token by passing the request and the validated ApiV2TokenReq to
 * apiV2TokenService and returning the token string in a success result. Unlike the other v2
 * endpoints, it calls no verifyTokenBuildId or carryBuildData first.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v2")
public class ApiV2TokenController {

    private static final Logger log = LoggerFactory.getLogger(ApiV2TokenController.class);
    private final ApiV2TokenService apiV2TokenService;

    @PostMapping("/get-token")
    public ApiV2Result getToken(@RequestBody @Valid ApiV2TokenReq apiV2TokenReq, HttpServletRequest request){
        // Whatever the service returns, null included, is wrapped as the success data.
        String token = apiV2TokenService.getToken(request, apiV2TokenReq);
        return ApiV2Result.success(token);
    }

    @Autowired
    public ApiV2TokenController(final ApiV2TokenService apiV2TokenService) {
        this.apiV2TokenService = apiV2TokenService;
    }
}
