/*
 * Serves one read-only summary endpoint under pod/patrol/statistics. It passes the validated
 * request's start and end times to the statistics service and wraps the service's result as a
 * success response. The service is injected through the constructor into a final field.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.dto.request.PodPatrolStatisticsSummaryRequestDTO;
import com.altetor.wwyt.pod.service.PodPatrolStatisticsService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/patrol/statistics")
public class PodPatrolStatisticsController {

    private static final Logger log = LoggerFactory.getLogger(PodPatrolStatisticsController.class);

    private final PodPatrolStatisticsService podPatrolStatisticsService;

    @GetMapping("/summary")
    public ResultBean summary(@Validated PodPatrolStatisticsSummaryRequestDTO req) {
        // Only the start and end times are read from the request DTO. The result is wrapped with
        // wrapSuccessfulResult rather than success.
        return ResultBean.wrapSuccessfulResult(podPatrolStatisticsService.summary(req.getStartTime(), req.getEndTime()));
    }

    /**
     * Instantiates a new Pod patrol statistics controller.
     *
     * @param podPatrolStatisticsService the pod patrol statistics service
     */
    @Autowired
    public PodPatrolStatisticsController(final PodPatrolStatisticsService podPatrolStatisticsService) {
        this.podPatrolStatisticsService = podPatrolStatisticsService;
    }
}
