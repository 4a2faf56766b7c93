/*
 * Declares the vehicle alarm event lifecycle. An event is raised from an area, a distance, a car
 * and the car's location. Events can be paged or exported to a POI Workbook. They can be marked
 * handled by id list or for a whole org code, deleted in batch with the outcome in a ResultBean,
 * and counted or listed per org code, tenant and time window.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.dto.PodCarDTO;
import com.altetor.wwyt.pod.dto.PodLoginUserAuth;
import com.altetor.wwyt.pod.dto.PodVehicleAlarmDTO;
import com.altetor.wwyt.pod.dto.request.PodVehicleAlarmEventExportRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodVehicleAlarmListRequestDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodVehicleAlarmEvent;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodLngLatLocationVO;
import com.altetor.wwyt.pod.vo.PodVehicleAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodVehicleAlarmVO;

import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

public interface PodVehicleAlarmEventService {

    PageData<PodVehicleAlarmEventVO> getPage(PodVehicleAlarmListRequestDTO requestDTO);

    void handle(List<Long> ids, String remark);

    Workbook export(PodVehicleAlarmEventExportRequestDTO request);

    void batchDelete(List<Long> ids, ResultBean result);

    /**
     * Takes the area, the car and its current location, a primitive double distance and an Integer
     * duration together with the event type; only the duration can be passed as null.
     */
    void alarm(PodArea area,double distance, PodCarDTO car, PodLabelLocation carLocation, PodAreaAlarmEventTypeEnums eventType,Integer duration);

    int getRealTimeAlarmEventCount();

    PodLngLatLocationVO getLocation(Long id);

    PodVehicleAlarmVO findVehicleAlarmDetail(Long id);

    void handleAll(String orgCode);

    /**
     * These list queries take their time bounds as long values, while findAlarmEventNum takes
     * Date, so callers must convert to the right form for each.
     */
    List<String> findVehicleAlarmOutSideCarNumber(String loginUserOrgCode, Long tenantId, long startTime, long endTime);

    List<PodVehicleAlarmDTO> findAllByOrgCodeAndTenentIdAndTime(String loginUserOrgCode, Long tenantId, long startTime, long endTime);

    List<PodVehicleAlarmEvent> findAllByTenentIdAndOrgCodeAndTime(String orgCode, Long tenantId, long startTimestamp, long endTimestamp);

    int findAlarmEventNum(String orgCode, Long tenantId, Date startDate, Date endDate);

    /**
     * Same org, tenant and date range as the overload above, with a login-user auth argument
     * added.
     */
    int findAlarmEventNum(String orgCode, Long tenantId, Date startDate, Date endDate, PodLoginUserAuth auth);
}
