/*
 * Declares the queries behind a big-screen display, most keyed by a build id plus a tenant id:
 * data counts and summaries, paged employee lists, online vehicles, area trees and area counts,
 * binder details and label info. A label-info version is read as a long by one method and
 * incremented by another, both on the same build-and-tenant pair.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.bean.BindLabelContainer;
import com.altetor.wwyt.pod.dto.request.GetBigscreenBinderRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodBigScreenEmployeeListRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodNearbyRequestDTO;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodAreaCountNode;
import com.altetor.wwyt.pod.vo.PodAreaTreeAreaPointVO;
import com.altetor.wwyt.pod.vo.PodBigScreenEmployeeVO;
import com.altetor.wwyt.pod.vo.PodBigScreenSummaryVO;
import com.altetor.wwyt.pod.vo.PodBinderInfoVO;
import com.altetor.wwyt.pod.vo.PodDisplayDataSummaryVO;
import com.altetor.wwyt.pod.vo.PodVehicleVo;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

public interface PodBigScreenService {
    PodDisplayDataSummaryVO getDataCount(String buildId, Long tenentId);
    PodBigScreenSummaryVO summary(String buildId, Long tenentId);
    Map<String, Object> nearby(PodNearbyRequestDTO requestDTO, String buildId, Long tenentId);
	PageData<PodBigScreenEmployeeVO> getEmployeeList(@Valid PodBigScreenEmployeeListRequestDTO requestDTO, String buildId, Long findTenentId);
    PageData<PodBigScreenEmployeeVO> getEmployeeOnlineList(PodBigScreenEmployeeListRequestDTO requestDTO, String buildId, Long tenentId);
    List<PodVehicleVo> findVehicleOnLine(String buildId);
    /**
     * Unlike its neighbours, this takes only an area id, with no build or tenant, and returns an
     * untyped map.
     */
    Map<String, Object> getAreaSummary(Long areaId);
    PodAreaTreeAreaPointVO getAreaTreeAreaPoints(Long tenentId);
    List<PodAreaCountNode> searchAllAreaSummary(String buildId, Long tenentId);
    PodBinderInfoVO getBinderInfo(@Valid GetBigscreenBinderRequestDTO requestDTO);
    /**
     * Takes no build or tenant arguments.
     */
    BindLabelContainer findAllLabelInfo();
    long findLabelInfoVersion(String buildId, Long tenentId);
    void increLabelInfoVersion(String buildId, Long tenentId);
}
