/*
 * Hands area alarm events to the shared Spring event publisher under the alarmEvent type, so
 * listeners registered for that type can react to them.
 */
package com.altetor.wwyt.pod.alarm.subscribe;

import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.springevent.JsSpringEventPublisher;
import com.altetor.wwyt.springevent.JsSpringEventTypeEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlarmEventPublisher {

    @Autowired
    private JsSpringEventPublisher<PodAreaAlarmEvent> jsSpringEventPublisher;

    /**
     * 扩散
     */
    public void publish(PodAreaAlarmEvent event) {
        // The alarmEvent tag matches the type on the subscriber annotations in this package.
        jsSpringEventPublisher.publish(event, JsSpringEventTypeEnum.alarmEvent);
    }

}
