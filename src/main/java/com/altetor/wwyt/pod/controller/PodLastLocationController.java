/*
 * Answers location queries under /pod/lastLocations, each taking a validated JSON body. Every
 * endpoint passes the Context building id together with the body's rails, MAC addresses and
 * start/end times to PodLastLocationService. The results come back in a CommonResult: a list of
 * last locations, a per-person summary, or the locations near a given point.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.LastLocationReqDTO;
import com.altetor.wwyt.pod.service.PodLastLocationService;
import com.altetor.wwyt.pod.vo.PodLastLocationSummaryVO;
import com.altetor.wwyt.pod.vo.PodLastLocationVO;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/lastLocations")
public class PodLastLocationController {

    @Autowired
    private PodLastLocationService podLastLocationService;

    @RequestMapping("find")
    public CommonResult findLastLocations(@Validated @Valid @RequestBody LastLocationReqDTO reqDTO) {
        List<PodLastLocationVO> lastLocations = podLastLocationService.findLastLocations(Context.getBuildId(),
                reqDTO.getRails(), reqDTO.getMacs(), reqDTO.getStartTime(), reqDTO.getEndTime());
        return CommonResult.success(lastLocations);
    }

    @RequestMapping("person/search")
    public CommonResult searchPerson(@Validated @Valid @RequestBody LastLocationReqDTO reqDTO) {
        // Takes the same filters as find, but the service returns one summary object instead of a
        // list of individual locations.
        PodLastLocationSummaryVO podLastLocationSummaryVO = podLastLocationService.findLastLocationSummary(Context.getBuildId(),
                reqDTO.getRails(), reqDTO.getMacs(), reqDTO.getStartTime(), reqDTO.getEndTime());
        return CommonResult.success(podLastLocationSummaryVO);
    }

    @RequestMapping("person/nearby")
    public CommonResult searchPersonNearby(@Validated @Valid @RequestBody LastLocationReqDTO reqDTO) {
        // The only endpoint that also passes the body's location to the service, which uses it to
        // pick nearby entries.
        List<PodLastLocationVO> lastLocations = podLastLocationService.findNearBy(Context.getBuildId(),
                reqDTO.getRails(), reqDTO.getMacs(), reqDTO.getStartTime(), reqDTO.getEndTime(), reqDTO.getLocation());
        return CommonResult.success(lastLocations);
    }
}
