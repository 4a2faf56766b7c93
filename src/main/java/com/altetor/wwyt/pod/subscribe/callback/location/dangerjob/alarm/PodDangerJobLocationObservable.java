/*
 * Holds the entry and leave danger-job observers and, once Spring has injected them, registers
 * both through the inherited registerHandler.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.alarm;

import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDTO;
import com.altetor.wwyt.pod.subscribe.callback.AbstractSubscribeCallbackObservable;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodDangerJobLocationObservable extends AbstractSubscribeCallbackObservable<JsSubscribeLocationDTO> {

    @Autowired
    private PodAlarmAreaEventDangerJobInAlarmObserver podAlarmAreaEventDangerJobInAlarmObserver;
    @Autowired
    private PodAlarmAreaEventDangerJobLeaveAlarmObserver podAlarmAreaEventDangerJobLeaveAlarmObserver;

    /**
     * Runs after injection, so both observer fields are set, and entry is registered before leave.
     */
    @PostConstruct
    public void init() {
        this.registerHandler(podAlarmAreaEventDangerJobInAlarmObserver);
        this.registerHandler(podAlarmAreaEventDangerJobLeaveAlarmObserver);
    }

}
