/*
 * Serves the large-screen HTTP endpoints under /api/v3/screen, and every request carries a
 * buildId. Each handler first verifies the caller's token against that buildId. It then passes the
 * returned appId and the buildId to carryBuildData, and only then queries PodBigScreenService, two
 * of whose calls read the current org code and tenant id from Context. The token endpoint queries
 * no data: it stores the request in Redis under a fresh UUID and returns that UUID, which the
 * WebSocket endpoint later looks up to admit a connection.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3RegionalPopulationAreaId;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3ScreenTokenReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.BindLabelContainer;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.jsutil.UUIDUtil;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.vo.PodAreaCountNode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 大屏接口
 *
 */
@Api(tags = "对接5in1 大屏接口")
@RestController
@RequestMapping("/api/v3/screen")
public class ApiV3ScreenController {
    private final static Logger log = LoggerFactory.getLogger(ApiV3ScreenController.class);
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;

    @Autowired
    private PodBigScreenService podBigScreenService;


    /**
     * Issues a random key under which the request is stored in Redis as JSON; the socket endpoint
     * accepts it only for the request's buildId and only for the ten minutes set below.
     */
    @ApiOperation("获取大屏webSocket token, 有效期十分钟")
    @PostMapping("/token/get")
    public CommonResult getAll(@RequestBody @Valid ApiV3ScreenTokenReq req, HttpServletRequest request) {
        // Verification must come first because its result supplies the appId that carryBuildData
        // needs; every handler below opens with the same two calls.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(),req.getBuildId());
        // The UUID is both the Redis key and the value returned to the client, who passes it as
        // the {token} path segment when opening the socket.
        String uuid = UUIDUtil.getUuid();
        //保存进Redis
        redissonClient.getBucket(uuid).set(JsonUtil.toJson(req));
        //十分钟过期
        redissonClient.getBucket(uuid).expire(10, TimeUnit.MINUTES);
        // The client receives only the key, not the stored JSON.
        return CommonResult.success(uuid);
    }

    @ApiOperation("获取所有绑定者")
    @PostMapping("/binders/get")
    public CommonResult getAllBinders(@RequestBody @Valid ApiV3ScreenTokenReq req, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(),req.getBuildId());
        BindLabelContainer allLabelInfo = podBigScreenService.findAllLabelInfo();
        return CommonResult.success(allLabelInfo);
    }

    @ApiOperation("获取所有绑定者版本号")
    @PostMapping("/binders/version/get")
    public CommonResult getAllBindersVersion(@RequestBody @Valid ApiV3ScreenTokenReq req, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(),req.getBuildId());
        // Org code and tenant id are read from Context here, after carryBuildData has run for this
        // buildId.
        long labelInfoVersion = podBigScreenService.findLabelInfoVersion(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return CommonResult.success(labelInfoVersion);
    }

    @ApiOperation("左侧区域人数")
    @PostMapping("/areaPerson/get")
    public CommonResult getAreaPersonNum(@RequestBody @Valid ApiV3ScreenTokenReq req, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(),req.getBuildId());
        List<PodAreaCountNode> countVO = podBigScreenService.searchAllAreaSummary(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return CommonResult.success(countVO);
    }

    @ApiOperation("大屏右侧区域人员信息")
    @PostMapping("/regional-population")
    public CommonResult listRegionalPopulation(@RequestBody @Valid ApiV3RegionalPopulationAreaId req, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(),req.getBuildId());
        // Only the areaId is passed on, with no org code or tenant id given explicitly, unlike the
        // two calls above.
        Map<String, Object> listArea = podBigScreenService.getAreaSummary(req.getAreaId());
        return CommonResult.success(listArea);
    }

}
