package com.altetor.wwyt.pod.alarm.checker;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

/**
 * Strategy per alarm type that decides whether an area checks that alarm and computes its valid
 * start and end times.
 */
public interface PodAlarmValidTimeChecker {

    /**
     * 检查告警对应的开始时间和结束时间
     *
     * @param jsOpenAreaId  电子围栏ID
     * @param currentTime   当前时间(作为告警开始时间)
     * @param alarmEventType 告警类型
     * @param podArea       区域对象
     * @return 返回结果
     */
    ValidAlarmTimeResult check(String jsOpenAreaId, long currentTime, PodAreaAlarmEventTypeEnums alarmEventType,
            PodArea podArea);
}
