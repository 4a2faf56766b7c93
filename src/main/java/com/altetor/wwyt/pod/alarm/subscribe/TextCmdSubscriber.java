/*
 * Listens for alarmEvent-typed events and asks the custom command service to send an alarm command
 * for each area alarm.
 */
package com.altetor.wwyt.pod.alarm.subscribe;

import com.altetor.wwyt.pod.commandSend.service.PodCustomCmdService;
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
public class TextCmdSubscriber extends AbstractSpringEventListener {
    private static final Logger log = LoggerFactory.getLogger(TextCmdSubscriber.class);
    @Autowired
    private PodCustomCmdService cmdService;

    @Override
    public void handle(JsSpringEvent jsSpringEvent) {
        // Logs a fixed marker only.
        log.info("text cmd se handle");
        // The payload is cast to PodAreaAlarmEvent without a type check, so a different payload
        // under the same type throws ClassCastException here.
        cmdService.sendAlarmCmd((PodAreaAlarmEvent) jsSpringEvent.getData());
    }


}
