package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.dto.PodAlarmAreaVO;
import com.altetor.wwyt.pod.dto.PodEmergencyAlarmEventDTO;
import com.altetor.wwyt.pod.dto.PodLoginUserAuth;
import com.altetor.wwyt.pod.dto.request.PodAlarmEventExportParamDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmEventListDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmEventListRequestParamDTO;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodAreaAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodAreaAlarmPersonDetailVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmDetailVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodLackNumVO;
import com.altetor.wwyt.pod.vo.PodLngLatLocationVO;
import com.altetor.wwyt.pod.vo.PodLowPowerVO;
import com.altetor.wwyt.pod.vo.PodOverNumVO;
import com.altetor.wwyt.pod.vo.PodRealTimeAreaAlarmEventVO;

import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Area alarm events: saving, paging, handling, deleting, exporting, and per-type detail lookups.
 */
public interface PodAreaAlarmEventService {

    /**
     * 保存告警事件
     *
     * @param alarmEvent
     */
    void save(PodAreaAlarmEvent alarmEvent);

    /**
     * 分页查询区位告警
     *
     * @param param
     * @return
     */
    PageData<PodAreaAlarmEventVO> listAreaAlarm(PodAreaAlarmEventListRequestParamDTO param);


    /**
     * 人员告警管理中-AI告警列表
     *
     * @param param
     * @return
     */
    PageResult<PodAreaAlarmEventVO> listAIAlarm(PodAreaAlarmEventListDTO param);

    /**
     * 人员告警管理中-查询AI告警
     *
     * @param param
     * @return
     */
    PodAreaAlarmEventVO getAI(PodAreaAlarmEventListDTO param);

    /**
     * 人员告警管理中-所有告警列表
     *
     * @param param
     * @return
     */
    PageResult<PodAreaAlarmEventVO> listAllAlarm(PodAreaAlarmEventListDTO param);

    /**
     * 根据一个或多个id批量处理告警
     *
     * @param alarmIds   id集合
     * @param handleInfo 处理信息
     */
    void handle(List<Long> alarmIds, String handleInfo);

    /**
     * 根据一个或多个id批量处理告警 并同步第三方平台状态
     *
     * @param alarmIds   id集合
     * @param handleInfo 处理信息
     * @param userID 用户Id
     */
    void handle(List<Long> alarmIds, String handleInfo, String userID, Long tenantId);

    /**
     * 分页查询告警
     *
     * @param param
     * @return
     */
    PageData<PodAreaAlarmEventVO> getPage(PodAreaAlarmEventListRequestParamDTO param);

    /**
     * 根据一个或者多个id删除告警事件
     *
     * @param allId
     */
    void delete(List<Long> allId);

    /**
     * 生成excal实例
     *
     * @param param
     * @return
     */
    Workbook generateExcel(PodAlarmEventExportParamDTO param);

    /**
     * 获取实时告警事件
     *
     * @param limit 显示条数
     * @return
     */
    List<PodRealTimeAreaAlarmEventVO> getRealTimeAlarmEvent(Integer limit);

    /**
     * 根据sn和告警类型获取未处理的告警
     *
     * @param sn
     * @param type
     * @return
     */
    List<PodAreaAlarmEvent> findRealAlarmBySn(String sn, PodAreaAlarmEventTypeEnums type);

    /**
     * 根据sn获取未处理的告警
     *
     * @param sn
     * @return
     */
    List<PodAreaAlarmEvent> findStaticAlarmEvent(String sn, String userId);

    /**
     * 获取实时告警事件数量
     *
     * @param limit 显示条数
     * @return
     */
    int getRealTimeAlarmEventCount(Integer limit);

    /**
     * 获取区域内人员位置
     *
     * @param id
     * @return
     */
    PodLngLatLocationVO getLocation(Long id);

    /**
     * 获取越区域人数 具体信息
     *
     * @param id
     * @return
     */
    PodOverNumVO findOverNumDetail(Long id);

    /**
     * 获取区域内欠员的详细信息
     *
     * @param id
     * @return
     */
    PodLackNumVO findLackNumDetail(Long id);

    /**
     * 获取静止超时 具体信息
     *
     * @param id
     * @return
     */
    PodAreaAlarmPersonDetailVO findStaticTimeoutDetail(Long id);

    /**
     * 获取越栅栏人员详信息
     *
     * @param id
     * @return
     */
    PodAreaAlarmPersonDetailVO findOverBoundaryDetail(Long id);

    /**
     * 获取停留过长详细信息
     *
     * @param id
     * @return
     */
    PodAreaAlarmPersonDetailVO findStayTimeoutDetail(Long id);

    /**
     * 获取一键告警详细信息
     *
     * @param id
     * @return
     */
    PodAreaAlarmPersonDetailVO findOneKeyDetail(Long id);

    /**
     * 获取人员低电量告警详细信息
     *
     * @param id
     * @return
     */
    PodLowPowerVO findLowPowerDetail(Long id);

    /**
     * 所有告警一键处理
     */
    void handleAll(String userId);

    /**
     * Same as handleAll, but limited to AI alarm events.
     */
    void handleAiAll(String userId);

    /**
     * Takes the id assigned by the AI alarm source, not this table's own id.
     */
    PodAreaAlarmEvent findByAiAlarmId(int aiAlarmId);

    /**
     * start and end are plain long values and bound the time window of the query.
     */
    List<PodAlarmAreaVO> findAllByOrgCodeAndTenentIdAndTime(String orgCode, Long tenantId, long start, long end);

    /**
     * Unlike the method above, the tenant comes first and the second argument is a path string,
     * not an org code.
     */
    List<PodAreaAlarmEvent> findAllByTenentIdAndOrgCodeAndTime(Long authTenantId, String unionPathStr, long start, long end);

    /**
     * Counts alarm events between the two dates for one organization and tenant.
     */
    int findAlarmEventNumByTime(String orgCode, Long tenantId , Date nextDayStartTime, Date nextDayEndTime);

    /**
     * Same count as findAlarmEventNumByTime, narrowed further by the login user's permissions.
     */
    int findAlarmEventNum(String orgCode, Long tenantId , Date nextDayStartTime, Date nextDayEndTime, PodLoginUserAuth auth);

    /**
     * Returns the latest over-number or lack-number alarm for this device in this area.
     */
    PodAreaAlarmEvent findLastOverNumOrLackNumAlarm(String sn, Long areaId);

    /**
     * 一键报警详情查询
     */
    List<PodEmergencyAlarmEventVO> findByEmergencyId(PodEmergencyAlarmEventDTO podEmergencyAlarmEventDTO);

    /**
     * 获取打开一键报警同时正在告警的设备sn
     * @param emergencyId 一键报警id
     */
    List<String> queryOneKeyAlarmAndStillAlarmSnList(Long emergencyId);

    /**
     * 获取一键告警相关统计数据
     *
     * @param emergencyId 一键告警Id
     * @return List<PodEmergencyAlarmDetailVO>
     */
    List<PodEmergencyAlarmDetailVO> getStatisticByEmergencyId(Long emergencyId);

}
