/*
 * Schedules and cancels delayed head-count alarms for an area. Each task is keyed by open area id
 * plus the event type's ordinal. addAlarm skips scheduling while a task with the same key already
 * exists, so a pending due time is not pushed back.
 */
package com.altetor.wwyt.pod.subscribe.task.producer;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.task.AbstractorTaskProducer;

import org.springframework.stereotype.Component;

/**
 * 人数统计中的分区域的报警
 *
 */
@Component
public class PodNumAlarmTaskProducer extends AbstractorTaskProducer {


    public PodNumAlarmTaskProducer() {
        super("wwyt_pod_num_alarm_task");
    }


    public void addAlarm(Integer latencyInMin, String sn, String openAreaId, PodAreaAlarmEventTypeEnums alarmEventTypeEnum, Long eventTime) {
        // Minutes are converted to milliseconds, so 5 becomes 300000. Null or 0 makes the task due
        // at eventTime itself.
        Integer latency = (latencyInMin == null || latencyInMin == 0) ? 0 : latencyInMin * 60 * 1000;

        if (openAreaId == null) {
            return;
        }
        if (alarmEventTypeEnum == null)
            return;

        // For example, area "A12" with a type of ordinal 3 gives the key "A12_3".
        String alarmKey = getZsetKey(openAreaId, alarmEventTypeEnum);
        //如果不存在，则加入延时任务中
        if (!checkTaskExist(alarmKey)) {
            sendMsg(alarmKey, eventTime + latency);
        }
    }

    private String getZsetKey(String openAreaId, PodAreaAlarmEventTypeEnums alarmEventTypeEnum) {
        return openAreaId + "_" + alarmEventTypeEnum.ordinal();
    }

    public void cancelAlarm(String openAreaId, PodAreaAlarmEventTypeEnums alarmEventTypeEnum) {
        // Only overNum and lackNum tasks are cancelled; other types are ignored. A null type
        // throws NullPointerException at the switch.
        switch (alarmEventTypeEnum) {
            case overNum:
                cancel(getZsetKey(openAreaId, alarmEventTypeEnum));
                break;
            case lackNum:
                cancel(getZsetKey(openAreaId, alarmEventTypeEnum));
                break;
            default:
                break;
        }

    }
}
