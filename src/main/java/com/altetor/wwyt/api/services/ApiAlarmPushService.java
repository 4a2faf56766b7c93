package com.altetor.wwyt.api.services;

/**
 * @Description: 告警推送的接口方法
 */
public interface ApiAlarmPushService {

    /**
     * 任务区域监控告警推送实现
     */
    void jobAlarmPush(Long tenantId, String orgCode, Long jobAlarmId);

    /**
     * 电子围栏告警推送实现
     */
    void areaAlarmPush(Long tenentId, String orgCode, Long alarmId);

    /**
     * 车辆围栏告警推送实现
     */
    void carAlarmPush(Long tenantId, String orgCode, Long alarmCarId);
    
    
}
