/*
 * Serves delete, find-one, add-or-update and paged-list endpoints for rail alarms under
 * /api/v2/risk. Every endpoint runs the same two steps first: verifyTokenBuildId with the
 * request's buildId, then carryBuildData with the resulting appId and that buildId. Writes and
 * deletes go through apiV2RailAlarmService, while reads go through podRiskRailService.
 * Collaborators are injected into fields rather than through a constructor.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2IdReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PagePropertyReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PodRiskRailSaveReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2RailAlarmService;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.pod.controller.param.PodRiskRailParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailQueryParam;
import com.altetor.wwyt.pod.service.PodRiskRailService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/v2/risk")
public class ApiV2RailAlarmController {

    private static final Logger log = LoggerFactory.getLogger(ApiV2RailAlarmController.class);

    @Autowired
    private PodRiskRailService podRiskRailService;

    @Autowired
    private ApiV2RailAlarmService apiV2RailAlarmService;

    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;

    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;
    /**
     * 删除警戒线
     */
    @PostMapping(value = "/delete")
    public ApiV2Result deleteRailAlarm(@RequestBody @Valid ApiV2DataReq<Long> apiV2DataReq,
                                                 HttpServletRequest request) {
        // Verification precedes carryBuildData because the latter needs the verified appId.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        // Data is the list of alarm ids to delete.
        apiV2RailAlarmService.deleteAll(apiV2DataReq.getData());
        return ApiV2Result.success();
    }

    /**
     * 查询一个警戒线
     */
    @PostMapping(value = "/rail-alarm")
    public ApiV2Result findOneRailAlarm(@RequestBody @Valid ApiV2IdReq apiV2IdReq,
                                                  HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2IdReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2IdReq.getBuildId());
        // The service's PodRiskRailParam is returned as the result body unchanged.
        PodRiskRailParam railParam = podRiskRailService.findOne(apiV2IdReq.getId());
        return ApiV2Result.success(railParam);
    }

    /**
     * 新增或修改警戒线
     */
    @PostMapping(value = "/add-update")
    public ApiV2Result insertOrUpdateRailAlarm(@RequestBody @Valid ApiV2DataReq<ApiV2PodRiskRailSaveReq> apiRiskRailParamReq,
                                                         HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiRiskRailParamReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiRiskRailParamReq.getBuildId());
        // Receives the whole data list; choosing between insert and update is left to the service.
        apiV2RailAlarmService.insertOrUpdateOneRailAlarm(apiRiskRailParamReq.getData());
        return ApiV2Result.success();
    }

    /**
     * 查询警戒线列表
     */
    @PostMapping(value = "/list")
    public ApiV2Result listRailAlarm(@RequestBody @Valid ApiV2PagePropertyReq apiV2PagePropertyReq,
                                               HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2PagePropertyReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2PagePropertyReq.getBuildId());
        PodRiskRailQueryParam riskRailQueryParam = new PodRiskRailQueryParam();
        // Page number and size are copied as given, with no 1-to-0 shift here, unlike the ticket
        // list. Any conversion is left to apiFindByPage.
        riskRailQueryParam.setPage(apiV2PagePropertyReq.getPageNumber());
        riskRailQueryParam.setSize(apiV2PagePropertyReq.getPageSize());
        // The service builds the paged VO itself, including content and totals.
        ApiV2PagePropertyDataVO riskRailParams = podRiskRailService.apiFindByPage(riskRailQueryParam);
        return ApiV2Result.success(riskRailParams);
    }

}
