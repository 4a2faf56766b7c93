/*
 * Exposes one POST endpoint that batch-unbinds labels for a build. The body is validated, the
 * caller's token is checked against the body's buildId, and the resulting appId and that buildId
 * go to carryBuildData. Only then is the whole request, including its list of String items, passed
 * to ApiV3PodLabelService.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.api.services.servicev3.ApiV3PodLabelService;
import com.altetor.wwyt.common.model.CommonResult;

import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/v3/label")
public class ApiV3BaseLabelController {

    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;
    @Autowired
    private ApiV3PodLabelService apiV3PodLabelService;


    @ApiOperation(value = "批量解绑标签", notes = "批量解绑标签")
    @PostMapping(value = "/untie-label")
    public CommonResult untieLabel(@RequestBody @Valid ApiV2DataReq<String> apiV2DataReq,
                                   HttpServletRequest request) {
        // This call runs first because the appId used on the next line comes from its result; if
        // it throws, neither carryBuildData nor the unbinding step runs.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        apiV3PodLabelService.untieLabel(apiV2DataReq);

        // The service call returns nothing, so this success result carries no data about which
        // labels were unbound.
        return CommonResult.success();
    }

}
