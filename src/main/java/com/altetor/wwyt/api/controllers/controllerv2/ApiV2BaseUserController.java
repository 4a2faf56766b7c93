/*
 * Manages personnel records under /api/v2/person: a paged risk-area user search, a general paged
 * list, batch delete, batch edit, batch add, and an update of third-party extension properties.
 * Every handler verifies the caller's token against the build id in the body. It then calls
 * carryBuildData with the returned app id and that build id, and only after that delegates to the
 * base-user service. Services are field-injected. The edit mapping names no HTTP method, so it
 * answers any method, while all the other endpoints accept POST only.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserListSearchReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserRiskAreaReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserSaveReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserThirdPartyExtendPropertyReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PagePropertyReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2BaseUserListVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2BaseUserSaveResultVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2BaseUserService;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 人员
 */

@RestController
@RequestMapping("/api/v2/person")
public class ApiV2BaseUserController {

    private static final Logger log = LoggerFactory.getLogger(ApiV2BaseUserController.class);

    @Autowired
    private ApiV2BaseUserService apiV2BaseUserService;

    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;

    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;


    /**
     * 查询风险区域用户列表
     */
    @PostMapping("/user-list")
    public ApiV2Result detailList(@RequestBody @Valid ApiV2BaseUserRiskAreaReq apiV2BaseUserRiskAreaReq, HttpServletRequest request) {
        // The app id from this verification is what the next line pairs with the body's build id.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BaseUserRiskAreaReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BaseUserRiskAreaReq.getBuildId());
        // Only name, department id and job id are copied into the search criteria; paging is
        // handled separately through the Pageable below.
        ApiV2BaseUserListSearchReq apiBaseUserList = new ApiV2BaseUserListSearchReq(apiV2BaseUserRiskAreaReq.getName(), apiV2BaseUserRiskAreaReq.getDepartId(),
                apiV2BaseUserRiskAreaReq.getJobId());

        // The client sends 1-based page numbers and Spring Data's PageRequest is zero-based, so
        // pageNumber 1 with pageSize 20 becomes page index 0, the first 20 rows. PageRequest.of
        // rejects a negative index or a size below 1 with IllegalArgumentException, so a
        // pageNumber of 0 or a pageSize of 0 fails here.
        Pageable page = PageRequest.of(apiV2BaseUserRiskAreaReq.getPageNumber() - 1, apiV2BaseUserRiskAreaReq.getPageSize());
        Page<ApiV2BaseUserListVO> pageData = apiV2BaseUserService.findUserListPage(page, apiBaseUserList);

        // The response echoes the client's 1-based pageNumber instead of Page's zero-based number.
        // Total elements and total pages are taken from the query result, so with 45 matches and
        // size 20 this gives 45 and 3.
        ApiV2PagePropertyDataVO data = new ApiV2PagePropertyDataVO(pageData.getContent(), pageData.getTotalElements(), pageData.getTotalPages(), apiV2BaseUserRiskAreaReq.getPageNumber());

        return ApiV2Result.success(data);
    }

    /**
     * 查询用户列表
     */
    @PostMapping("/list")
    public ApiV2Result search(@RequestBody @Valid ApiV2PagePropertyReq apiV2PagePropertyReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2PagePropertyReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2PagePropertyReq.getBuildId());
        // The whole paged request goes to the service, which does its own paging and returns the
        // response-ready structure.
        ApiV2PagePropertyDataVO baseUserList = apiV2BaseUserService.v2FindAll(apiV2PagePropertyReq);
        return ApiV2Result.success(baseUserList);
    }

    /**
     * 根据是传递的id删除数据
     */
    @PostMapping("/delete")
    public ApiV2Result delete(@RequestBody @Valid ApiV2DataReq<String> apiV2DataReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        // The data list holds the ids to delete, and they are passed to the service together in a
        // single call.
        List<String> beanData = apiV2DataReq.getData();
        apiV2BaseUserService.v2DeleteAll(beanData);
        return ApiV2Result.success();
    }

    /**
     * 人员修改
     */
    @RequestMapping("/edit")
    public ApiV2Result edit(@RequestBody @Valid ApiV2DataReq<ApiV2BaseUserUpdateReq> apiV2BaseUserUpdateReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BaseUserUpdateReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BaseUserUpdateReq.getBuildId());
        // Edits arrive as a list, so several users can be updated in one request.
        List<ApiV2BaseUserUpdateReq> baseUserBeanList = apiV2BaseUserUpdateReq.getData();
        apiV2BaseUserService.v2Update(baseUserBeanList);
        return ApiV2Result.success();
    }

    /**
     * 人员数据新增
     */
    @PostMapping("/add")
    public ApiV2Result add(@RequestBody @Valid ApiV2DataReq<ApiV2BaseUserSaveReq> apiV2DataReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        List<ApiV2BaseUserSaveReq> baseUserBeanList = apiV2DataReq.getData();
        // Saving returns one result object per submitted user, and that list is returned to the
        // caller as the payload.
        List<ApiV2BaseUserSaveResultVO> apiBaseUserBeanResult = apiV2BaseUserService.v2Save(baseUserBeanList);
        return ApiV2Result.success(apiBaseUserBeanResult);
    }

    /**
     * 更新第三方用户扩展属性
     */
    @PostMapping("/extend-property")
    public ApiV2Result updateExtendProperty(@RequestBody @Valid ApiV2BaseUserThirdPartyExtendPropertyReq apiV2BaseUserThirdPartyExtendPropertyReq, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2BaseUserThirdPartyExtendPropertyReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2BaseUserThirdPartyExtendPropertyReq.getBuildId());
        // The third-party list is untyped here and is passed as-is, together with the target user
        // id from the body.
        List thirdParty = apiV2BaseUserThirdPartyExtendPropertyReq.getThirdParty();
        apiV2BaseUserService.updateBaseUserExtFields(thirdParty, apiV2BaseUserThirdPartyExtendPropertyReq.getId());
        return ApiV2Result.success();
    }
}
