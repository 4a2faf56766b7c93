/*
 * Issues a token. The validated body, holding an appid and a build id list, is handed with the raw
 * request to the token service, and the returned string is wrapped in a success result.
 */
package com.altetor.wwyt.api.controllers.controllerv1;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1TokenReq;
import com.altetor.wwyt.api.resultdto.ApiResultDto;
import com.altetor.wwyt.api.services.servicev1.ApiV1TokenService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 获取token
 **/
@Slf4j
@RestController
@RequestMapping("/api/v1")
public class ApiV1TokenController {

    private final ApiV1TokenService apiV1TokenService;

    @PostMapping("/getToken")
    public ApiResultDto getToken(@RequestBody @Valid ApiV1TokenReq apiV1TokenReq, HttpServletRequest request) {
        // The field rules on appid and buildIdList are enforced by @Valid before this call; how
        // the token is built is left to the service.
        String token = apiV1TokenService.getToken(request, apiV1TokenReq);
        return ApiResultDto.success(token);
    }

    @Autowired
    public ApiV1TokenController(final ApiV1TokenService apiV1TokenService) {
        this.apiV1TokenService = apiV1TokenService;
    }
}
