/*
 * Declares a single entry point that processes one PodJobAlarmEvent.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;

public interface PodDangerJobAlarmService {
    /**
     * 处理告警事件
     *
     * @param event
     */
    void alarm(PodJobAlarmEvent event);

}
