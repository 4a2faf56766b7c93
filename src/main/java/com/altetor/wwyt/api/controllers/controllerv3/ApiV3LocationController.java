/*
 * Answers real-time position questions for a list of device sns in a build: where each sn is now,
 * and whether each sn is inside given rails. Both POST handlers first check the token against the
 * body's buildId and pass the appId and buildId to carryBuildData. They then reject an empty sn
 * list, and otherwise query PodLocationService with the buildId and the sns.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3CheckSnInAreaReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3LocationQueryReq;
import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiCheckSnInRailResult;
import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiLocationVO;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.service.PodLocationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定位相关
 */
@Api(tags = "对接5in1 人员实时定位")
@Slf4j
@RestController
@RequestMapping("/api/v3/location")
public class ApiV3LocationController {

    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    @Autowired
    private PodLocationService podLocationService;


    /**
     * 按sn列表查询实时点位
     */
    @ApiOperation("实时点位查询")
    @PostMapping("/query")
    public CommonResult getAll(@RequestBody @Valid ApiV3LocationQueryReq req, HttpServletRequest request) {
        // Verification and carryBuildData run before the sn check, so a request with an empty list
        // still goes through both steps.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), req.getBuildId());

        // When the sn list is reported empty, error 1013001005 is returned with a fixed message
        // and findLocation is not called.
        if (CollectionUtils.isEmpty(req.getSnList())) {
            return CommonResult.error(1013001005L, "sn列表不能为空");
        }
        // The buildId is passed to the service explicitly as well as carried, and the returned
        // list of locations becomes the response data.
        List<ApiLocationVO> locations = podLocationService.findLocation(req.getBuildId(), req.getSnList());
        return CommonResult.success(locations);
    }

    /**
     * 判断sn是否在区域里面
     */
    @ApiOperation("判断sn是否在区域里面")
    @PostMapping("/checkSnInArea")
    public CommonResult checkSnInArea(@RequestBody @Valid ApiV3CheckSnInAreaReq req, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), req.getBuildId());

        // Uses the same error code and message as the query endpoint, so callers cannot tell from
        // the error alone which endpoint rejected the empty list.
        if (CollectionUtils.isEmpty(req.getSnList())) {
            return CommonResult.error(1013001005L, "sn列表不能为空");
        }
        // Besides the buildId and sns, the body's rails go to checkSnInRail; nothing here inspects
        // the rails beyond what @Valid checks.
        List<ApiCheckSnInRailResult> inRailResults = podLocationService.checkSnInRail(req.getBuildId(), req.getSnList(), req.getRails());
        return CommonResult.success(inRailResults);
    }
}
