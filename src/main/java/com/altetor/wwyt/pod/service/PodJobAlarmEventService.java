/*
 * Declares alarm-event handling for jobs: counting by status, paged listing, batch handling with a
 * remark and batch deletion. The same filter DTO used for paging also drives export to an Apache
 * POI Workbook. Searches are bounded by time per build and tenant.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.PodLoginUserAuth;
import com.altetor.wwyt.pod.dto.request.PodJobAlarmEventListRequestParamDTO;
import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodJobAlarmDTO;

import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

public interface PodJobAlarmEventService {

    Integer countJobAlarm(Integer status);
    PageData<PodJobAlarmDTO> getPage(PodJobAlarmEventListRequestParamDTO requestParam);
    void batchHandle(List<Long> ids, String handleRemark);
    void batchDelete(List<Long> ids);
    Workbook generateExcel(PodJobAlarmEventListRequestParamDTO requestParamDTO);
    void addTest(long podJobId);
    int getRealTimeAlarmEventCount();

    void handleAll(String buildId);
    List<PodJobAlarmEvent> searchAlarmJobIds(long startTime, long endTime, String buildId, Long findTenentId);

    /**
     * This count takes Date bounds and the caller's PodLoginUserAuth, while the two list searches
     * take long time bounds.
     */
    int findAlarmEventNum(String buildId, Long findTenentId, Date toDayStart, Date toDayEnd, PodLoginUserAuth podLoginUserAuth);

    List<PodJobAlarmEvent> findAllByOrgCodeAndTenentIdAndTime(String buildId, Long tenentId, long startTime, long endTime);
}
