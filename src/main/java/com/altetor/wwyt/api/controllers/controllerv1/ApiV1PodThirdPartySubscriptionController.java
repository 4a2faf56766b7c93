/*
 * Accepts a third-party subscription as a validated JSON body and verifies its buildId against the
 * request. It then records the appid and buildId through the build-data config and saves the
 * subscription. The single endpoint uses the three constructor-injected collaborators in that
 * fixed order.
 */
package com.altetor.wwyt.api.controllers.controllerv1;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1ThirdPartySubscriptionReq;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1TokenReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.resultdto.ApiResultDto;
import com.altetor.wwyt.api.services.servicev1.ApiV1PodThirdPartySubscriptionService;
import com.altetor.wwyt.api.services.servicev1.ApiV1TokenVerifyService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 第三方的警情推送
 **/
@RestController
@RequestMapping("/api/v1")
public class ApiV1PodThirdPartySubscriptionController {

    private final ApiV1PodThirdPartySubscriptionService podThirdPartySubscriptionService;
    private final ApiSetBuildDataConfig apiSetBuildDataConfig;
    private final ApiV1TokenVerifyService apiV1TokenVerifyService;

    /**
     * 订阅
     */
    @PostMapping("/subscribe")
    public ApiResultDto subscribe(@RequestBody @Valid ApiV1ThirdPartySubscriptionReq apiThirdPartySubscriptionReq, HttpServletRequest request) {
        // The request body itself is passed as the build-id holder. The returned appid feeds
        // carryBuildData, so this call must come first.
        ApiV1TokenReq parameterVo = apiV1TokenVerifyService.verifyBuildId(request,apiThirdPartySubscriptionReq);
        //放入建筑物id到上下文
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppid(),apiThirdPartySubscriptionReq.getBuildId());
        podThirdPartySubscriptionService.save(apiThirdPartySubscriptionReq);
        // The success result carries no data; it reports only that save returned without throwing.
        return ApiResultDto.success();
    }

    @Autowired
    public ApiV1PodThirdPartySubscriptionController(
        final ApiV1PodThirdPartySubscriptionService podThirdPartySubscriptionService,
        final ApiSetBuildDataConfig apiSetBuildDataConfig,
        final ApiV1TokenVerifyService apiV1TokenVerifyService) {
        this.podThirdPartySubscriptionService = podThirdPartySubscriptionService;
        this.apiSetBuildDataConfig = apiSetBuildDataConfig;
        this.apiV1TokenVerifyService = apiV1TokenVerifyService;
    }
}
