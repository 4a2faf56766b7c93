/*
 * Lists contractors under /api/v2/contractor with one paged POST endpoint. The handler verifies
 * the token against the body's build id, then passes the returned app id and that build id to
 * carryBuildData before querying. Dependencies are field-injected.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PagePropertyReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2BaseUserService;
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
 * 承包商
 */

@RestController
@RequestMapping("/api/v2/contractor")
public class ApiV2ContractorController {
    private static final Logger log = LoggerFactory.getLogger(ApiV2ContractorController.class);

    @Autowired
    private ApiV2BaseUserService apiV2BaseUserService;

    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;

    /**
     * 获取承包商信息
     */
    @PostMapping("/list")
    public ApiV2Result contractorSearch(@RequestBody @Valid ApiV2PagePropertyReq apiV2PagePropertyReq, HttpServletRequest request) {
        // Verification comes first so the app id used in the next step belongs to this token and
        // build id.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2PagePropertyReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2PagePropertyReq.getBuildId());
        // Contractor data is read through the same base-user service that serves the person
        // endpoints, using its contractor query with the full paged request.
        ApiV2PagePropertyDataVO baseUserList = apiV2BaseUserService.v2ContractorAll(apiV2PagePropertyReq);
        return ApiV2Result.success(baseUserList);
    }
}
