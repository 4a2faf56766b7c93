package com.altetor.wwyt.api.services.servicev3;

import com.altetor.wwyt.api.vo.ApiV3AlarmVo;

import java.util.List;
import java.util.Map;

/**
 * Service for alarm events of three kinds: area (electronic fence), job trajectory and emergency
 * vehicle, each scoped by tenant id and org code.
 */
public interface ApiV3AlarmService {

    /**
     * 根据状态统计所有类型报警数量总和
     *
     * @param status
     * @param tenentId
     * @param orgCode
     * @return
     */
    Integer getAlarmNum(Integer status, Long tenentId, String orgCode);

    /**
     * 获取电子围栏(虚拟栅栏)报警
     *
     * @param page
     * @param size
     * @param currentTenentId
     * @param currentOrgCode
     * @return
     */
    List<ApiV3AlarmVo> getAreaAlarms(Integer page, Integer size, Long currentTenentId, String currentOrgCode);

    /**
     * 电子围栏报警处理
     *
     * @param handleInfo
     * @param ids
     * @param currentTenentId
     * @param currentOrgCode
     */
    void handleAreaAlarm(String handleInfo, List<Long> ids, Long currentTenentId, String currentOrgCode);

    /**
     * 作业轨迹(虚拟航线)报警处理
     *
     * @param handleInfo
     * @param ids
     * @param currentTenentId
     * @param currentOrgCode
     */
    void handleJobAlarm(String handleInfo, List<Long> ids, Long currentTenentId, String currentOrgCode);

    /**
     * 获取作业轨迹(虚拟航线)报警
     *
     * @param page
     * @param size
     * @param currentTenentId
     * @param currentOrgCode
     * @return
     */
    List<ApiV3AlarmVo> getJobAlarms(Integer page, Integer size, Long currentTenentId, String currentOrgCode);

    /**
     * 应急车辆报警处理
     *
     * @param handleInfo
     * @param ids
     * @param currentTenantId
     * @param currentOrgCode
     */
    void handleVehicleAlarm(String handleInfo, List<Long> ids, Long currentTenantId, String currentOrgCode);

    /**
     * 获取应急车辆报警
     *
     * @param page
     * @param size
     * @param currentTenantId
     * @param currentOrgCode
     * @return
     */
    List<ApiV3AlarmVo> getVehicleAlarms(Integer page, Integer size, Long currentTenantId, String currentOrgCode);

    /**
     * 根据状态获取每种类型报警的数量，以及报警总数
     *
     * @param status
     * @param tenentId
     * @param orgCode
     * @return
     */
    Map<String, Integer> getEveryTypeAlarmNum(Integer status, Long tenentId, String orgCode);

}
