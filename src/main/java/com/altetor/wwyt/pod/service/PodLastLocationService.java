/*
 * Declares last-known-location searches, each filtering by a list of PodAreaRailDTO rails and a
 * list of bind names. They are a nickname search within long time bounds, a summary for one
 * serial, and a nearby search driven by a LocationReqDTO.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.LocationReqDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.vo.PodLastLocationSummaryVO;
import com.altetor.wwyt.pod.vo.PodLastLocationVO;

import java.util.List;

public interface PodLastLocationService {

    /**
     * 地图搜索，查询最后已知位置
     *
     * @param nickname
     * @param rails
     * @param bindNames
     */
    List<PodLastLocationVO> findLastLocations(String nickname, List<PodAreaRailDTO> rails, List<String> bindNames, long startTime, long endTime);

    /**
     * The summary and nearby searches also take tenant and org ids, which the list search does
     * not.
     */
    PodLastLocationSummaryVO findLastLocationSummary(String sn, List<PodAreaRailDTO> rails, List<String> bindNames, Long tenentId, Long orgId);

    List<PodLastLocationVO> findNearBy(String buildId, List<PodAreaRailDTO> rails, List<String> bindNames, Long tenentId, Long orgId, LocationReqDTO locationReq);
}
