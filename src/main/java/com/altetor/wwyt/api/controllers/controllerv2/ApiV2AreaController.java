/*
 * Serves area data under /api/v2/area through three POST endpoints: per-area person counts, an
 * area classification summary, and a filtered list of area names. Each handler verifies the
 * caller's token against the build id in the body. It then calls carryBuildData with the app id
 * from the verification result and that build id. Only after that does it query the area service.
 * Results are returned inside a success wrapper without further processing.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2AreaNameReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2AreaClassifyVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PersonNumberAndTypeNumberVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2RecordListVO;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2AreaService;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 区域相关接口
 */
@RestController
@RequestMapping("/api/v2/area")
public class ApiV2AreaController {
    private final ApiV2AreaService apiV2AreaService;
    private final ApiSetBuildDataConfig apiSetBuildDataConfig;
    private final ApiV2TokenVerifyService apiV2TokenVerifyService;

    @PostMapping("/person-count")
    public ApiV2Result personCount(@RequestBody @Valid ApiV2BuildIdReq apiV2BuildIdReq, HttpServletRequest request) {
        // Verification runs before anything else, so the app id used in the next step is the one
        // tied to this token and build id.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BuildIdReq.getBuildId());

        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BuildIdReq.getBuildId());
        // This service method takes no arguments, so nothing from the request reaches it directly;
        // the build id is handed over only through the carryBuildData call just above.
        List<ApiV2PersonNumberAndTypeNumberVO> apiPersonCount = apiV2AreaService.v2searchAllPersonCount();
        return ApiV2Result.success(apiPersonCount);
    }

    @PostMapping("/classify-list")
    public ApiV2Result classifyList(@RequestBody @Valid ApiV2BuildIdReq apiV2BuildIdReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BuildIdReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BuildIdReq.getBuildId());
        // Like the person count, the classify summary receives no request data here and relies on
        // the build data set by the previous step.
        List<ApiV2AreaClassifyVO> podAreaCountNodes = apiV2AreaService.v2searchAllAreaSummary();
        return ApiV2Result.success(podAreaCountNodes);
    }

    @PostMapping("/list")
    public ApiV2Result loadAreaList(@RequestBody @Valid ApiV2AreaNameReq apiV2AreaNameReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2AreaNameReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2AreaNameReq.getBuildId());
        // Unlike the other two handlers, the whole request object is passed on, so its name filter
        // and build id both reach the service.
        ApiV2RecordListVO areaNameAll = apiV2AreaService.v2findAreaNameAll(apiV2AreaNameReq);
        return ApiV2Result.success(areaNameAll);
    }

    /**
     * Constructor injection keeps the three dependencies final and assigned once.
     */
    @Autowired
    public ApiV2AreaController(final ApiV2AreaService apiV2AreaService,
                               final ApiSetBuildDataConfig apiSetBuildDataConfig,
                               final ApiV2TokenVerifyService apiV2TokenVerifyService) {
        this.apiV2AreaService = apiV2AreaService;
        this.apiSetBuildDataConfig = apiSetBuildDataConfig;
        this.apiV2TokenVerifyService = apiV2TokenVerifyService;
    }
}
