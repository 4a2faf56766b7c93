/*
 * Exposes the v3 contractor API. It adds, updates and deletes contractor units and adds, updates
 * and deletes contractor personnel, with batch bodies wrapped in ApiV2DataReq. Every endpoint
 * bean-validates the body, verifies the token against its buildId, and calls carryBuildData with
 * the returned appId. It then delegates to ApiV3BaseContractorService. Each endpoint carries a
 * RepeatRequestHandleAnnotation with its own method key under the module "contractor-api". Only
 * the three personnel endpoints also carry AuthLabelVersionIncrement.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import cn.hutool.core.lang.Assert;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseContractorReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserContractorSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserContractorUpdateReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.api.services.servicev3.ApiV3BaseContractorService;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 五位一体-承包商单位操作
 *
 */
@Api(tags = "ApiV3-五位一体对接-承包商接口")
@Slf4j
@RestController
@RequestMapping(value = "/api/v3/contractor")
public class ApiV3BaseContractorController {
    /**
     * Performs every unit and personnel change; the controller passes request objects through
     * whole.
     */
    @Autowired
    private ApiV3BaseContractorService apiV3BaseContractorService;
    /**
     * Called after each token check with the verified appId and the request's buildId.
     */
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    /**
     * Its result supplies the appId for carryBuildData, so it runs first in each endpoint.
     */
    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;

    /**
     * 添加承包商单位
     */
    @RepeatRequestHandleAnnotation(method="contractor-add",module="contractor-api")
    @ApiOperation(value = "五位一体承包商单位添加",notes = "添加的都是合格承包商单位")
    @PostMapping("/internal-add")
    public CommonResult internalAddContractor(@RequestBody @Valid ApiV3BaseContractorReq apiV2BaseUserRiskAreaReq, HttpServletRequest request){
        // The token check and build-data setup happen before the add; the add has no uniqueId
        // check, unlike the update below.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BaseUserRiskAreaReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BaseUserRiskAreaReq.getBuildId());
        apiV3BaseContractorService.internalAddContractorUnit(apiV2BaseUserRiskAreaReq);
        return CommonResult.success();
    }

    /**
     * 修改承包商单位
     */
    @RepeatRequestHandleAnnotation(method="contractor-update",module="contractor-api")
    @ApiOperation(value = "五位一体承包商单位修改",notes = "修改的都是合格承包商单位")
    @PostMapping("/internal-update")
    public CommonResult internalUpdateContractor(@RequestBody @Valid ApiV3BaseContractorReq apiV3BaseContractorReq,
                                                 HttpServletRequest request){
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BaseContractorReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BaseContractorReq.getBuildId());
        // Hutool's Assert.notNull throws IllegalArgumentException on a null uniqueId. Because it
        // runs after verification and build-data setup, a request without uniqueId still goes
        // through the token check before being rejected.
        Assert.notNull(apiV3BaseContractorReq.getUniqueId(),"uniqueId不能是空");
        apiV3BaseContractorService.internalUpdateContractorUnit(apiV3BaseContractorReq);
        return CommonResult.success();
    }

    /**
     * Unit delete takes a batch wrapper of Long values and, unlike personnel-delete, neither
     * checks the status nor carries AuthLabelVersionIncrement.
     */
    @RepeatRequestHandleAnnotation(method="contractor-delete",module="contractor-api")
    @ApiOperation(value = "五位一体承包商单位删除",notes = "可批量操作")
    @PostMapping("/internal-delete")
    public CommonResult internalDeleteContractor(@RequestBody @Valid ApiV2DataReq<Long> apiV2DataReq, HttpServletRequest request){
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        // The whole wrapper, buildId included, is handed to the service, not just the id list.
        apiV3BaseContractorService.internalDeleteContractorUnit(apiV2DataReq);
        return CommonResult.success();
    }

    /**
     * AuthLabelVersionIncrement sits only on the personnel endpoints, so unit add, update and
     * delete leave whatever it tracks unchanged.
     */
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method="contractor-personnel-delete",module="contractor-api")
    @ApiOperation(value = "承包商人员删除",notes = "可批量操作")
    @PostMapping("/personnel-delete")
    public CommonResult personnelDelete(@RequestBody @Valid ApiV2DataReq<Long> apiV2DataReq, HttpServletRequest request){
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        // Status must be present for personnel delete; a null status throws
        // IllegalArgumentException before the service runs.
        Assert.notNull(apiV2DataReq.getStatus(),"状态不能是空");
        apiV3BaseContractorService.personnelDelete(apiV2DataReq);

        return CommonResult.success();
    }

    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method="contractor-personnel-add",module="contractor-api")
    @ApiOperation(value = "承包商人员添加",notes = "可批量操作")
    @PostMapping("/personnel-add")
    public CommonResult personnelAdd(@RequestBody @Valid ApiV2DataReq<ApiV3BaseUserContractorSaveReq> apiV3BaseUserReq,
                                     HttpServletRequest request){
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BaseUserReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BaseUserReq.getBuildId());
        // The batch of save requests goes to the service in one call, and no per-item check is
        // done here beyond @Valid.
        apiV3BaseContractorService.personnelAdd(apiV3BaseUserReq);
        return CommonResult.success();
    }

    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method="contractor-personnel-update",module="contractor-api")
    @ApiOperation(value = "承包商人员修改",notes = "承包商人员修改")
    @PostMapping("/personnel-update")
    public CommonResult personnelUpdate(@RequestBody @Valid ApiV2DataReq<ApiV3BaseUserContractorUpdateReq> apiV3BaseUserContractorSaveReq,
                                        HttpServletRequest request){
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BaseUserContractorSaveReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BaseUserContractorSaveReq.getBuildId());
        // Update uses its own request type inside the same ApiV2DataReq wrapper; success is
        // returned only if the service returns normally.
        apiV3BaseContractorService.personnelUpdate(apiV3BaseUserContractorSaveReq);
        return CommonResult.success();
    }


}
