/*
 * Exposes list, add and delete endpoints for job tickets under /api/v2/ticket. Each endpoint first
 * verifies the token against the request's buildId, then hands the returned appId and the buildId
 * to carryBuildData before touching data. The list endpoint turns the caller's page number and
 * size into a PageRequest sorted by id descending, queries by job number, and repackages the Page
 * into ApiV2PagePropertyDataVO. Add and delete pass the request's data list straight to
 * apiV2JobService.
 */
package com.altetor.wwyt.api.controllers.controllerv2;

import com.altetor.wwyt.api.common.result.ApiV2Result;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2JobTicketSaveReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TicketNumberReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2JobService;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.service.PodJobManageService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * api v2 工票
 **/
@RestController
@RequestMapping("/api/v2/ticket")
public class ApiV2JobTicketController {

    private static final Logger log = LoggerFactory.getLogger(ApiV2JobTicketController.class);
    private final PodJobManageService podJobManageService;
    private final ApiSetBuildDataConfig apiSetBuildDataConfig;
    private final ApiV2JobService apiV2JobService;
    private final ApiV2TokenVerifyService apiV2TokenVerifyService;

    @PostMapping("/list")
    public ApiV2Result jobTicketList(@RequestBody @Valid ApiV2TicketNumberReq apiV2TicketNumberReq,
                                           HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2TicketNumberReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2TicketNumberReq.getBuildId());
        // pageNumber is 1-based, while PageRequest is 0-based. pageNumber 1 becomes page 0, and
        // pageNumber 0 would give -1, which PageRequest.of rejects with IllegalArgumentException.
        int page = apiV2TicketNumberReq.getPageNumber().intValue() - 1;
        // The highest id comes first.
        Sort sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "id"));
        Pageable pageable = PageRequest.of(page, apiV2TicketNumberReq.getPageSize().intValue(), sort);
        Page<PodJobManage> data = podJobManageService.apiMultiQuery(apiV2TicketNumberReq.getJobNumber(), pageable);
        ApiV2PagePropertyDataVO dataVO = new ApiV2PagePropertyDataVO();
        dataVO.setContent(data.getContent());
        dataVO.setTotalPages(data.getTotalPages());
        // Totals come from the Page, so they cover every match, not just this page.
        dataVO.setTotalElements(data.getTotalElements());
        // Echoes the caller's 1-based number, not the 0-based index used for the query.
        dataVO.setPresentPage(apiV2TicketNumberReq.getPageNumber());
        return ApiV2Result.success(dataVO);
    }

    /**
     * 添加工票
     *
     * @param reqApiV2DataReq 要添加的工票信息
     * @return ApiV2Result
     */
    @PostMapping("/add")
    public ApiV2Result addJobTicket(@RequestBody @Valid ApiV2DataReq<ApiV2JobTicketSaveReq> reqApiV2DataReq,
                                       HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, reqApiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), reqApiV2DataReq.getBuildId());
        List<ApiV2JobTicketSaveReq> jobTicketSaveReqs = reqApiV2DataReq.getData();
        // The buildId is passed along with the ticket list; the service receives both.
        apiV2JobService.add(jobTicketSaveReqs, reqApiV2DataReq.getBuildId());
        return ApiV2Result.success();
    }

    @PostMapping("/delete")
    public ApiV2Result deleteJobTicket(@RequestBody @Valid ApiV2DataReq<Long> apiV2DataReq,
                                          HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV2DataReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV2DataReq.getBuildId());
        // Data here is the list of ticket ids to remove.
        apiV2JobService.deleteAll(apiV2DataReq.getData());
        return ApiV2Result.success();
    }

    @Autowired
    public ApiV2JobTicketController(final PodJobManageService podJobManageService,
                                    final ApiSetBuildDataConfig apiSetBuildDataConfig,
                                    final ApiV2JobService apiV2JobService,
                                    final ApiV2TokenVerifyService apiV2TokenVerifyService) {
        this.podJobManageService = podJobManageService;
        this.apiSetBuildDataConfig = apiSetBuildDataConfig;
        this.apiV2JobService = apiV2JobService;
        this.apiV2TokenVerifyService = apiV2TokenVerifyService;
    }
}
