/*
 * Syncs and deletes electronic-fence rules for a building. There are two kinds: general area rules
 * (level, department or custom job area) and job rules. Each endpoint bean-validates its request,
 * verifies the token with the buildId, and sets build data from the returned appId. It then hands
 * the work to ApiV3AreaService. The sync endpoints return the rule's Long unique id, and the
 * delete endpoints return an empty success.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3AreaDetailReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3AreaUniqueIdsReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3JobAreaDetailReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.api.services.servicev3.ApiV3AreaService;
import com.altetor.wwyt.common.model.CommonResult;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 级别管理、部门管理、作业管理
 */
@RestController
@RequestMapping("/api/v3/area")
public class ApiV3AreaController {

    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    /**
     * Holds all sync and delete logic; the controller adds only validation, token checks and
     * build-data setup.
     */
    @Autowired
    private ApiV3AreaService apiV3AreaService;

    /**
     * 电子围栏规则（级别/部门/自定义作业区域）信息同步（添加/修改）
     */
    @PostMapping("/syncArea")
    public CommonResult<Long> syncArea(@RequestBody @Valid ApiV3AreaDetailReq areaDetailReq,
                                       HttpServletRequest request) throws Exception {
        // Verification and build-data setup must precede the sync, because carryBuildData needs
        // the appId from the verification result.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, areaDetailReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), areaDetailReq.getBuildId());
        // The same endpoint serves add and modify; which one happens is decided in the service,
        // and the resulting unique id is returned as data.
        Long uniqueId = apiV3AreaService.syncArea(areaDetailReq);
        return CommonResult.success(uniqueId);
    }

    /**
     * 电子围栏规则（级别/部门/自定义作业区域）信息删除
     */
    @PostMapping("/deleteArea")
    public CommonResult<Object> deleteAreas(@RequestBody @Valid ApiV3AreaUniqueIdsReq areaUniqueIdsReq,
                                            HttpServletRequest request) throws Exception {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, areaUniqueIdsReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), areaUniqueIdsReq.getBuildId());
        // Only the unique id list is forwarded; buildId serves just the token check and build-data
        // setup. This method and syncArea declare throws Exception, so checked failures from the
        // service propagate to the caller.
        apiV3AreaService.deleteAreas(areaUniqueIdsReq.getUniqueIds());
        return CommonResult.success();
    }

    /**
     * 电子围栏规则,返回规则id(作业规则)
     */
    @PostMapping("/syncJobArea")
    public CommonResult<Long> syncJobArea(@RequestBody @Valid ApiV3JobAreaDetailReq areaReq,
                                          HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, areaReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), areaReq.getBuildId());

        // Job rules go to a separate service method from syncArea, but the response shape is the
        // same Long id.
        Long uniqueId = apiV3AreaService.syncJobArea(areaReq);
        return CommonResult.success(uniqueId);
    }

    /**
     * 电子围栏规则（作业规则）删除
     */
    @PostMapping("/deleteJobArea")
    public CommonResult<Object> deleteJobAreas(@RequestBody @Valid ApiV3AreaUniqueIdsReq areaUniqueIdsReq,
                                               HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, areaUniqueIdsReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), areaUniqueIdsReq.getBuildId());
        // Takes the same unique-id request type as deleteAreas, but removes job rules instead.
        apiV3AreaService.deleteJobAreas(areaUniqueIdsReq.getUniqueIds());
        return CommonResult.success();
    }
}
