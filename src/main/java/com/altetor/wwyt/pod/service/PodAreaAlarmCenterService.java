package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;

import java.util.List;

/**
 * Central entry point that decides whether an area alarm event is raised.
 */
public interface PodAreaAlarmCenterService {

    /**
     * @Description 统一告警处理
     * @param alarmEvent 告警实体 标签的fence_no
     * @param mapFenceNos 地图中对应的可以生成告警的栅栏
     * @param tenantId 租户Id
     * @return void
     **/
    void alarm(PodAreaAlarmEvent alarmEvent,List<Long> mapFenceNos, long tenantId);

    /**
     * @Description 设备一键告警取消
     * @param orgCode 机构
     **/
    void cancelOneKeyAlarm(String orgCode, PodAreaAlarmEventTypeEnums alarmType);

}
