/*
 * Exposes two POST endpoints under /api/v2/alarm: one processes a batch of alarm messages and one
 * returns a page of alarm events. Both handlers follow the same order. First they verify the
 * request's token against the build id in the body. Next they pass the app id from the
 * verification result and that same build id to carryBuildData. Only after that do they call the
 * alarm service. The three collaborators come in through the constructor and are held in final
 * fields.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2AlarmStateReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BatchDisposeAlarmMessageReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2AlarmService;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 告警数据相关接口
 */
@RestController
@RequestMapping("/api/v2/alarm")
public class ApiV2AlarmController {
    private final ApiV2AlarmService apiV2AlarmService;

    private final ApiSetBuildDataConfig apiSetBuildDataConfig;

    private final ApiV2TokenVerifyService apiV2TokenVerifyService;

    @PostMapping("/batch-event")
    public ApiV2Result batchHandleEvent(@RequestBody @Valid ApiV2BatchDisposeAlarmMessageReq apiV2BatchDisposeAlarmMessageReq, HttpServletRequest request) {
        // Only the app id is read from the verification result; the build id used afterwards is
        // the one from the request body.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BatchDisposeAlarmMessageReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BatchDisposeAlarmMessageReq.getBuildId());
        // Whatever the dispose call produces is not returned, so a completed call always answers
        // with a success result that has no payload.
        apiV2AlarmService.v2disposeAlarm(apiV2BatchDisposeAlarmMessageReq);
        return ApiV2Result.success();
    }

    @PostMapping("/list")
    public ApiV2Result alarmEvenList(@RequestBody @Valid ApiV2AlarmStateReq apiV2AlarmStateReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2AlarmStateReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2AlarmStateReq.getBuildId());
        // Spring's isEmpty is true for both null and "", so an omitted or blank alarmState reaches
        // the service as "" rather than null; a body without alarmState, for example, is queried
        // with "".
        if (StringUtils.isEmpty(apiV2AlarmStateReq.getAlarmState())) {
            apiV2AlarmStateReq.setAlarmState("");
        }
        // The service returns the paged result already shaped for the response, and the controller
        // wraps it unchanged.
        ApiV2PagePropertyDataVO apiV2PagePropertyDataVO = apiV2AlarmService.v2alarmEvenList(apiV2AlarmStateReq);
        return ApiV2Result.success(apiV2PagePropertyDataVO);
    }

    /**
     * Constructor injection lets the three fields stay final and be set exactly once.
     */
    @Autowired
    public ApiV2AlarmController(final ApiV2AlarmService apiV2AlarmService,
                                final ApiSetBuildDataConfig apiSetBuildDataConfig,
                                final ApiV2TokenVerifyService apiV2TokenVerifyService) {
        this.apiV2AlarmService = apiV2AlarmService;
        this.apiSetBuildDataConfig = apiSetBuildDataConfig;
        this.apiV2TokenVerifyService = apiV2TokenVerifyService;
    }
}
