/*
 * Serves job-position records for a build through five POST endpoints: lookup and delete by unique
 * id, add, update and batch import. Each handler validates its body, checks the token against the
 * body's buildId, passes the resulting appId and that buildId to carryBuildData, and then calls
 * ApiV3BpJobService. Add and update share the ApiV3BpJobReq body, lookup and delete share
 * ApiV3BpJobIdReq, and batch import wraps ApiJobEntity items directly.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobIdReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.mysql.entity.ApiJobEntity;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.api.services.servicev3.ApiV3BpJobService;
import com.altetor.wwyt.common.model.CommonResult;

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
 * 五位一体对接 岗位相关接口
 */
@Api(tags = "对接5in1 岗位接口")
@Slf4j
@RestController
@RequestMapping("/api/v3/jobs")
public class ApiV3BpJobController {

    @Autowired
    private ApiV3BpJobService apiV3BpJobService;
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;

    /**
     * 按照uniqueId查询岗位数据
     */
    @ApiOperation("按照uniqueId查询岗位接口")
    @PostMapping("/get")
    public CommonResult getJob(@RequestBody @Valid ApiV3BpJobIdReq apiV3BpJobIdReq,
                               HttpServletRequest request) {
        // Verification comes first because its appId feeds carryBuildData, and the service call
        // comes last so it runs only after both steps complete without throwing.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpJobIdReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpJobIdReq.getBuildId());
        // The service result is returned unmodified as the response data.
        return CommonResult.success(apiV3BpJobService.getByUniqueId(apiV3BpJobIdReq));
    }


    /**
     * 新增岗位
     */
    @ApiOperation("新增岗位")
    @PostMapping("/add")
    public CommonResult addJob(@RequestBody @Valid ApiV3BpJobReq apiV3BpJobReq,
                               HttpServletRequest request) {

        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpJobReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpJobReq.getBuildId());
        apiV3BpJobService.addJob(apiV3BpJobReq);
        // Unlike the user and department controllers, the job write handlers return success with
        // no message text.
        return CommonResult.success();
    }


    /**
     * 修改岗位
     */
    @ApiOperation("修改岗位")
    @PostMapping("/update")
    public CommonResult updateJob(@RequestBody @Valid ApiV3BpJobReq apiV3BpJobReq,
                                  HttpServletRequest request) {
        // Update takes the same ApiV3BpJobReq type as add, so the two differ only in which service
        // method receives the body.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpJobReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpJobReq.getBuildId());
        apiV3BpJobService.updateJob(apiV3BpJobReq);
        return CommonResult.success();
    }


    /**
     * 删除岗位
     */
    @ApiOperation("删除岗位")
    @PostMapping("/delete")
    public CommonResult deleteJob(@RequestBody @Valid ApiV3BpJobIdReq apiV3BpJobReq,
                                  HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpJobReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpJobReq.getBuildId());
        // Deletion uses the same id request type as lookup and goes to deleteByUniqueId.
        apiV3BpJobService.deleteByUniqueId(apiV3BpJobReq);
        return CommonResult.success();
    }


    /**
     * 批量入库
     */
    @ApiOperation("对接5in1 批量导入")
    @PostMapping("/batchImport")
    public CommonResult batchImport(@RequestBody @Valid ApiV2DataReq<ApiJobEntity> apiV3BpJobReq,
                                    HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpJobReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpJobReq.getBuildId());
        // Items are ApiJobEntity objects bound straight from the body rather than a separate
        // request type, and the whole wrapper, including its buildId, reaches batchImport.
        apiV3BpJobService.batchImport(apiV3BpJobReq);
        return CommonResult.success();
    }

}
