/*
 * Declares the monitoring center's service contract in two groups. Read-side lookups return detail
 * beans for a risk district, a monitoring point or a major hazard source by id, plus the district
 * list and the work safety certificates in progress. Alarm operations cover a paged alarm query
 * taking handler id, district id, a level argument, page and size. They also cover turning a
 * stored alarm into display text, processing alarms singly by action and reason or in a batch,
 * finding new alarms, and loading alarms by id as an Optional.
 */
package com.altetor.wwyt.monitoringcenter.service;

import com.altetor.wwyt.mh.entity.MhAlarmMessage;
import com.altetor.wwyt.monitoringcenter.bean.AlarmProcessBean;
import com.altetor.wwyt.monitoringcenter.bean.BpWorkSafetyCertSimpleBean;
import com.altetor.wwyt.monitoringcenter.bean.DistrictInfoBean;
import com.altetor.wwyt.monitoringcenter.bean.DistrictRiskDetailBean;
import com.altetor.wwyt.monitoringcenter.bean.McAlarmMessageBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitoringDetailsMajorHazardSourcesBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitoringPointDetailBean;
import com.altetor.wwyt.monitoringcenter.bean.NewAlarmMessage;
import com.altetor.wwyt.risk.entity.RiskEvaluationAlarmMesage;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface MonitoringCenterService {

    DistrictRiskDetailBean queryDistrictRiskDetail(Long districtId);

    List<DistrictInfoBean> queryRiskDistrictList();

    MonitoringPointDetailBean queryMonitoringPointDetail(Long objId);

    MonitoringDetailsMajorHazardSourcesBean queryMajorHazardDetail(Long objId);

    List<BpWorkSafetyCertSimpleBean> queryAllInProgressingWorkSafetyCerts();

    List<McAlarmMessageBean> queryAlarmMessages(String handlerId, Long districtId, Integer levelFirst, int page, int size);

    String extranctMhAlarmContent(MhAlarmMessage message);

    void processAlarmMessage(String handlerId, Long alarmId, String action, String reason);

    List<NewAlarmMessage> findNewAlarmMessage();

    Page<RiskEvaluationAlarmMesage> getRiskEvaluationAlarmMesages(Long districtId, Integer pageSize);

    void processAlarmMessageBatch(List<AlarmProcessBean> alarmMessages);

    Optional<MhAlarmMessage> findById(Long id);
}
