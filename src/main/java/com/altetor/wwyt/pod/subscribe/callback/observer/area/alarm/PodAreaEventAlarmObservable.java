/*
 * Observable for PodAreaEventBean notifications that registers five area-event handlers, four
 * alarm observers and one emergency observer, so each bean the area-event observer publishes
 * through the inherited notify is handed to these handlers.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm;

import com.altetor.wwyt.pod.subscribe.callback.AbstractSubscribeCallbackObservable;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean.PodAreaEventBean;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.observer.PodAlarmAreaEventLackNumObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.observer.PodAlarmAreaEventOverBoundaryObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.observer.PodAlarmAreaEventOverNumObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.observer.PodAlarmAreaEventStayTimeoutObserver;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.emergency.EmergencyAreaEventObserver;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodAreaEventAlarmObservable extends AbstractSubscribeCallbackObservable<PodAreaEventBean> {
    @Autowired
    private PodAlarmAreaEventOverBoundaryObserver podAlarmAreaEventOverBoundaryObserver;
    @Autowired
    private PodAlarmAreaEventStayTimeoutObserver podAlarmAreaEventStayTimeoutObserver;
    @Autowired
    private PodAlarmAreaEventLackNumObserver     podAlarmAreaEventLackNumObserver;
    @Autowired
    private PodAlarmAreaEventOverNumObserver     podAlarmAreaEventOverNumObserver;
    @Autowired
    private EmergencyAreaEventObserver           emergencyAreaEventObserver;

    /**
     * Field injection is complete before this runs, so none of the registered references is null.
     * Adding another area handler needs both an injected field and a registerHandler call here.
     */
    @PostConstruct
    public void init() {
	registerHandler(podAlarmAreaEventOverBoundaryObserver);
	registerHandler(podAlarmAreaEventStayTimeoutObserver);
	registerHandler(podAlarmAreaEventLackNumObserver);
	registerHandler(podAlarmAreaEventOverNumObserver);
	registerHandler(emergencyAreaEventObserver);
    }

}
