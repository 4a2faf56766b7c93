/*
 * Accepts a third-party subscription request under /api/v2/subscribe. The token is verified
 * against the request's buildId first, then the returned appId and the buildId go to
 * carryBuildData, and only then is the whole request passed to partySubscriptionService.v2Save.
 * The endpoint returns an empty success result, so the caller learns nothing from the body beyond
 * success.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2ThirdPartySubscriptionReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.ApiPodThirdPartySubscriptionService;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description :第三方订阅
 */
@RestController
@RequestMapping("/api/v2")
public class ApiV2PodThirdPartySubscriptionController {

    private static final Logger log = LoggerFactory.getLogger(ApiV2PodThirdPartySubscriptionController.class);
    private final ApiPodThirdPartySubscriptionService partySubscriptionService;
    private final ApiSetBuildDataConfig apiSetBuildDataConfig;
    private final ApiV2TokenVerifyService apiV2TokenVerifyService;

    /**
     * 订阅
     */
    @PostMapping(value = "/subscribe")
    public ApiV2Result subscribe(@RequestBody @Valid ApiV2ThirdPartySubscriptionReq apiV2ThirdPartySubscriptionReq,
                                 HttpServletRequest request) {
        // If verification throws, nothing is saved and carryBuildData is not reached.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2ThirdPartySubscriptionReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2ThirdPartySubscriptionReq.getBuildId());
        // The full request object is handed over unchanged, buildId included.
        partySubscriptionService.v2Save(apiV2ThirdPartySubscriptionReq);
        return ApiV2Result.success();
    }

    /**
     * All three collaborators are required and are set once here, so the fields can stay final.
     */
    @Autowired
    public ApiV2PodThirdPartySubscriptionController(final ApiPodThirdPartySubscriptionService partySubscriptionService,
                                                    final ApiSetBuildDataConfig apiSetBuildDataConfig,
                                                    final ApiV2TokenVerifyService apiV2TokenVerifyService) {
        this.partySubscriptionService = partySubscriptionService;
        this.apiSetBuildDataConfig = apiSetBuildDataConfig;
        this.apiV2TokenVerifyService = apiV2TokenVerifyService;
    }
}
