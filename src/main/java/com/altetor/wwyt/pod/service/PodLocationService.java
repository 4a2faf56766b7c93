/*
 * Declares location handling by a string key: read, refresh with build, org code, location state,
 * tenant and serial, and delete. It also declares build-scoped API queries that return locations
 * for a list of serials or check those serials against rails.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiCheckSnInRailResult;
import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiLocationVO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.vo.PodLocationVO;

import java.util.List;

import javax.validation.constraints.NotBlank;

public interface PodLocationService {
    PodLocationVO getLocation(String key);

    void refreshLocation(String key, String buildId, String orgCode, int locationState, Long tenentId, String sn);

    void deleteLocation(String key);

    /*  ####################################APi查询接口 start ############################*/
    List<ApiLocationVO> findLocation(@NotBlank(message = "buildId不能是空") String buildId, List<String> snList);

    List<ApiCheckSnInRailResult> checkSnInRail(@NotBlank(message = "buildId不能是空") String buildId, List<String> snList, List<PodAreaRailDTO> railList);

    /*  ####################################APi查询接口 end ############################*/
}
