/*
 * Provides department endpoints under /api/v2/depart: one returns every department, and one adds a
 * department and returns its new id. Each handler verifies the token against the body's build id,
 * calls carryBuildData with the returned app id and that build id, then works with the department
 * services. Listing goes through the API-specific department service, while adding goes through
 * the core department service. Lombok's @Slf4j supplies a logger, and @Api groups these endpoints
 * under one Swagger tag.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BpDepartV2Req;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2DepartVO;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2DepartService;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;

import io.swagger.annotations.Api;
import lombok.extern.slf4j.Slf4j;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 4.0部门接口
 */

@Api(tags = "4.0 部门接口")
@Slf4j
@RestController
@RequestMapping("/api/v2/depart")
public class ApiV2DepartController {

    private final ApiSetBuildDataConfig apiSetBuildDataConfig;

    private final ApiV2DepartService apiV2DepartService;

    private final BpDepartService bpDepartService;

    private final ApiV2TokenVerifyService apiV2TokenVerifyService;

    @PostMapping("/list-all")
    public ApiV2Result listAll(@RequestBody @Valid ApiV2BuildIdReq apiV2BuildIdReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BuildIdReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BuildIdReq.getBuildId());
        // No request data is passed to the list query; the build scope comes only from the
        // carryBuildData call just before it.
        List<ApiV2DepartVO> departAllList = apiV2DepartService.findDepartAllList();
        return ApiV2Result.success(departAllList);
    }

    @PostMapping("/add")
    public ApiV2Result add(@RequestBody @Valid ApiV2BpDepartV2Req apiV2BpDepartV2Req, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BpDepartV2Req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BpDepartV2Req.getBuildId());
        // A fresh entity is built with just the name and parent id from the request, so any other
        // fields keep the entity's defaults before it is saved.
        BpDepart bpDepart = new BpDepart();
        bpDepart.setName(apiV2BpDepartV2Req.getName());
        bpDepart.setParentId(apiV2BpDepartV2Req.getParentId());
        BpDepart save = bpDepartService.apiAdd(bpDepart);
        // The id is read from the entity that apiAdd returns rather than from the one built here,
        // so the caller gets the id assigned on save.
        return ApiV2Result.success(save.getId());
    }

    /**
     * Constructor injection keeps all four dependencies final.
     */
    @Autowired
    public ApiV2DepartController(final ApiSetBuildDataConfig apiSetBuildDataConfig,
                                 final ApiV2DepartService apiV2DepartService,
                                 final BpDepartService bpDepartService,
                                 final ApiV2TokenVerifyService apiV2TokenVerifyService) {
        this.apiSetBuildDataConfig = apiSetBuildDataConfig;
        this.apiV2DepartService = apiV2DepartService;
        this.bpDepartService = bpDepartService;
        this.apiV2TokenVerifyService = apiV2TokenVerifyService;
    }
}
