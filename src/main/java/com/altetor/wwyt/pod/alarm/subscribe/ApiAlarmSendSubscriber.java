/*
 * Listens for alarmEvent-typed events and forwards each area alarm to the API push service,
 * identified by tenant, organisation code and alarm id.
 */
package com.altetor.wwyt.pod.alarm.subscribe;

import com.altetor.wwyt.api.services.ApiAlarmPushService;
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
public class ApiAlarmSendSubscriber extends AbstractSpringEventListener {
    private static final Logger log = LoggerFactory.getLogger(ApiAlarmSendSubscriber.class);
    @Autowired
    private ApiAlarmPushService apiAlarmPushService;

    @Override
    public void handle(JsSpringEvent jsSpringEvent) {
        log.info("api se handle");
        // The cast assumes the payload is a PodAreaAlarmEvent; any other payload published under
        // this type throws ClassCastException here.
        PodAreaAlarmEvent data = (PodAreaAlarmEvent) jsSpringEvent.getData();
        // Only these three identifiers are passed on, not the event object itself.
        apiAlarmPushService.areaAlarmPush(data.getTenentId(), data.getOrgCode(), data.getId());
    }


}
