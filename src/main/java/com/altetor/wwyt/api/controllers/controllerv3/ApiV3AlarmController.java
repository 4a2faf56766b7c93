/*
 * Serves the v3 alarm API: counting open alarms, and listing and handling vehicle, area
 * (electronic fence) and job alarms. Every endpoint runs the same sequence. It first verifies the
 * token against the request's buildId, then passes the returned appId and the buildId to
 * carryBuildData, then calls ApiV3AlarmService with the tenant id and org code read from Context.
 * The service result is wrapped in CommonResult. Nothing is caught here, so any exception from
 * verification or the service leaves the endpoint instead of a success result.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3AlarmReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.api.services.servicev3.ApiV3AlarmService;
import com.altetor.wwyt.api.vo.ApiV3AlarmVo;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.core.support.Context;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 报警
 */

@RestController
@RequestMapping("/api/v3/alarm")
public class ApiV3AlarmController {

    /**
     * First call in every endpoint; its ApiV2TokenReq result is the only source of the appId used
     * below.
     */
    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;
    /**
     * Receives appId and buildId before each service call, so it must run after token
     * verification.
     */
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    /**
     * Does the counting, listing and handling; this controller only forwards request fields and
     * Context values to it.
     */
    @Autowired
    private ApiV3AlarmService alarmService;

    /**
     * 获取已发生未处理报警数量
     */
    @PostMapping("/getAlarmNum")
    public CommonResult<Integer> getAlarmNum(@RequestBody ApiV3AlarmReq alarmReq, HttpServletRequest request) {
        // Must come first: the appId for the next line comes from this result, and a failure here
        // stops the method before any alarm data is read.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, alarmReq.getBuildId());
        // Runs before Context.getCurrentTenantId() and getCurrentOrgCode() are read in the service
        // call, so the tenant and org passed on are whatever Context holds after this call.
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), alarmReq.getBuildId());
        // 报警code固定为1
        Integer alarmNum = alarmService.getAlarmNum(1, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        // The count is returned as-is; a null from the service is not replaced with 0 here.
        return CommonResult.success(alarmNum);
    }

    /**
    *获取车辆类报警未处理和处理中的数量，param 1:车辆报警
     */
    @PostMapping("/getEveryTypeAlarmNum")
    public CommonResult<Map<String,Integer>> getEveryTypeAlarmNum(@RequestBody ApiV3AlarmReq alarmReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, alarmReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), alarmReq.getBuildId());
        // 报警code固定为1
        Map<String,Integer> everyTypeAlarmNumMap = alarmService.getEveryTypeAlarmNum(1,
                Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        // The map comes straight from the service; its keys are not checked or filled in here.
        return CommonResult.success(everyTypeAlarmNumMap);
    }

    /**
     *车辆预警报警查询接口
     */
    @PostMapping("/getVehicleAlarms")
    public CommonResult<List<ApiV3AlarmVo>> getVehicleAlarms(@RequestBody ApiV3AlarmReq alarmReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, alarmReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), alarmReq.getBuildId());
        // Page and size are passed through unchanged, with no default or bounds applied, and the
        // response is a bare list with no total count.
        List<ApiV3AlarmVo> alarms = alarmService.getVehicleAlarms(alarmReq.getPage(), alarmReq.getSize(),
                Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        return CommonResult.success(alarms);
    }

    /**
     * 车辆预警报警处理（处理状态、处理信息），id必传（可传数组）
     */
    @PostMapping("/handleVehicleAlarm")
    public CommonResult<Object> handleVehicleAlarm(@RequestBody ApiV3AlarmReq alarmReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, alarmReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), alarmReq.getBuildId());
        // The handle info and ids are forwarded without a null or empty check here, so the service
        // alone decides what a missing id list does.
        alarmService.handleVehicleAlarm(alarmReq.getHandleInfo(), alarmReq.getIds(),
                Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        // Success carries no data and is reached only if the service call returned normally.
        return CommonResult.success();
    }

    /**
     * 电子围栏报警查询
     */
    @PostMapping("/getAreaAlarms")
    public CommonResult<List<ApiV3AlarmVo>> getAreaAlarms(@RequestBody ApiV3AlarmReq alarmReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, alarmReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), alarmReq.getBuildId());
        // Same paging contract as getVehicleAlarms: raw page and size in, list without total out.
        List<ApiV3AlarmVo> alarms = alarmService.getAreaAlarms(alarmReq.getPage(), alarmReq.getSize(),
                Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        return CommonResult.success(alarms);
    }

    /**
     * 电子围栏报警处理
     */
    @PostMapping("handleAreaAlarm")
    public CommonResult<Object> handleAreaAlarm(@RequestBody ApiV3AlarmReq alarmReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, alarmReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), alarmReq.getBuildId());
        // Same shape as handleVehicleAlarm, but routed to the area-alarm handler.
        alarmService.handleAreaAlarm(alarmReq.getHandleInfo(), alarmReq.getIds(),
                Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        return CommonResult.success();
    }

    /**
     * 作业报警查询
     */
    @PostMapping("/getJobAlarms")
    public CommonResult<List<ApiV3AlarmVo>> getJobAlarms(@RequestBody ApiV3AlarmReq alarmReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, alarmReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), alarmReq.getBuildId());
        // Same paging contract as the other alarm lists.
        List<ApiV3AlarmVo> alarms = alarmService.getJobAlarms(alarmReq.getPage(), alarmReq.getSize(),
                Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        return CommonResult.success(alarms);
    }

    /**
     * 作业报警处理
     */
    @PostMapping("handleJobAlarm")
    public CommonResult<Object> handleJobAlarm(@RequestBody ApiV3AlarmReq alarmReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, alarmReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), alarmReq.getBuildId());
        // Same shape as the other handle endpoints, routed to the job-alarm handler.
        alarmService.handleJobAlarm(alarmReq.getHandleInfo(), alarmReq.getIds(),
                Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        return CommonResult.success();
    }
}
