/*
 * Listens for alarmEvent-typed events and passes each area alarm, unchanged, to
 * PodBgtOneVoiceSender.
 */
package com.altetor.wwyt.pod.alarm.subscribe;

import com.altetor.wwyt.pod.alarm.bgt.PodBgtOneVoiceSender;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.springevent.AbstractSpringEventListener;
import com.altetor.wwyt.springevent.JsSpringEvent;
import com.altetor.wwyt.springevent.JsSpringEventSubscriberTypeAnnotation;
import com.altetor.wwyt.springevent.JsSpringEventTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JsSpringEventSubscriberTypeAnnotation(JsSpringEventTypeEnum.alarmEvent)
public class BgtOneSubscriber extends AbstractSpringEventListener {

    private static final Logger log = LoggerFactory.getLogger(BgtOneSubscriber.class);
    @Autowired
    private PodBgtOneVoiceSender podBgtOneVoiceSender;

    @Override
    public void handle(JsSpringEvent jsSpringEvent) {
        // Logs only a fixed marker, not the alarm id.
        log.info("bgt1 se handle");
        // The whole event object is handed over after a cast; a payload of another type under
        // alarmEvent fails with ClassCastException before send runs.
        podBgtOneVoiceSender.send((PodAreaAlarmEvent) jsSpringEvent.getData());
    }

}
