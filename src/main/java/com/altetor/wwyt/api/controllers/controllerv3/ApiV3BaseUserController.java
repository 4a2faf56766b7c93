/*
 * Handles staff records for a build through four POST endpoints: lookup by unique id, batch add,
 * update and batch delete. Every handler follows the same order: the token in the request is
 * checked against the validated body's buildId, the returned appId and that buildId go to
 * carryBuildData, and then ApiV3BaseUserService does the work. Only the three write handlers carry
 * AuthLabelVersionIncrement and RepeatRequestHandleAnnotation; the lookup has neither.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserGetReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiV3BaseUserRes;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.api.services.servicev3.ApiV3BaseUserService;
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

@Api(tags = "ApiV3-五位一体对接-员工接口")
@Slf4j
@RestController
@RequestMapping("/api/v3/users")
public class ApiV3BaseUserController {

    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    @Autowired
    private ApiV3BaseUserService apiV3BaseUserService;


    /**
     * 根据员工的唯一id 查询信息
     */
    @ApiOperation("根据uniqueId查询用户信息")
    @PostMapping("/get")
    public CommonResult<ApiV3BaseUserRes> getBaseUser(@RequestBody @Valid ApiV3BaseUserGetReq apiV3BaseUserGetReq,
                                                      HttpServletRequest request) {
        // The token check must come before carryBuildData because its result supplies the appId,
        // and the buildId is read from the body itself, so the same value is both checked and
        // carried.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BaseUserGetReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BaseUserGetReq.getBuildId());
        // The service result becomes the response data without any further mapping in this
        // controller.
        ApiV3BaseUserRes userRes = apiV3BaseUserService.get(apiV3BaseUserGetReq);
        return CommonResult.success(userRes);
    }

    /**
     * 批量新增员工
     */
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "baseUser-personnel-add", module = "baseUser-api")
    @ApiOperation("批量新增员工")
    @PostMapping("/batchImport")
    public CommonResult addUsers(@RequestBody @Valid ApiV2DataReq<ApiV3BaseUserSaveReq> apiV3BaseUserReq,
                                 HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BaseUserReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BaseUserReq.getBuildId());
        // The whole wrapper is handed on, not just its items, so the service also receives the
        // buildId.
        apiV3BaseUserService.batchImport(apiV3BaseUserReq);
        // The fixed text is returned whenever batchImport completes without throwing, since the
        // service reports nothing back.
        return CommonResult.success("添加成功");
    }


    /**
     * 修改员工
     */
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "baseUser-personnel-update", module = "baseUser-api")
    @ApiOperation("修改员工")
    @PostMapping("/updateUser")
    public CommonResult updateUser(@RequestBody @Valid ApiV2DataReq<ApiV3BaseUserUpdateReq> apiV2DataReq,
                                   HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        apiV3BaseUserService.updateUser(apiV2DataReq);
        return CommonResult.success("修改成功");
    }


    /**
     * 删除员工
     */
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "baseUser-personnel-delete", module = "baseUser-api")
    @ApiOperation("批量删除员工")
    @PostMapping("/batchDelete")
    public CommonResult deleteUsers(@RequestBody @Valid ApiV2DataReq<Long> apiV2DataReq,
                                    HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        apiV3BaseUserService.batchDelete(apiV2DataReq);
        return CommonResult.success("删除成功");
    }
}
