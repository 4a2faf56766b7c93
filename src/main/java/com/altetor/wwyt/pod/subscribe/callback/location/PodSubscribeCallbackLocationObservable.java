/*
 * Spring component that fans each subscribed location message out to PodLabelLocationObserver,
 * PodDangerJobPeronLabelObserver and PodPatrolLocationObservable. Constructor injection supplies
 * the three, the init hook then adds them to the inherited observer list, and from then on the
 * base class notify reaches all of them.
 */
package com.altetor.wwyt.pod.subscribe.callback.location;

import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDTO;
import com.altetor.wwyt.pod.subscribe.callback.AbstractSubscribeCallbackObservable;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.PodDangerJobPeronLabelObserver;
import com.altetor.wwyt.pod.subscribe.callback.location.label.PodLabelLocationObserver;
import com.altetor.wwyt.pod.subscribe.callback.location.patrol.PodPatrolLocationObservable;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodSubscribeCallbackLocationObservable extends AbstractSubscribeCallbackObservable<JsSubscribeLocationDTO>{

    private final PodLabelLocationObserver podLabelLocationObserver;

    private final PodDangerJobPeronLabelObserver podDangerJobPeronLabelObserver;

    private final PodPatrolLocationObservable podPatrolLocationObservable;

    /**
     * Runs after constructor injection, so the final fields are already set; Spring calls it once,
     * so each observer is registered once.
     */
    @PostConstruct
    public void init() {
        // Registration order does not fix call order, since the base class notifies through a
        // parallel stream.
        super.registerHandler(podLabelLocationObserver);
        super.registerHandler(podDangerJobPeronLabelObserver);
        super.registerHandler(podPatrolLocationObservable);
    }

    @Autowired
    public PodSubscribeCallbackLocationObservable(PodLabelLocationObserver podLabelLocationObserver, PodDangerJobPeronLabelObserver podDangerJobPeronLabelObserver, PodPatrolLocationObservable podPatrolLocationObservable) {
        this.podLabelLocationObserver = podLabelLocationObserver;
        this.podDangerJobPeronLabelObserver = podDangerJobPeronLabelObserver;
        this.podPatrolLocationObservable = podPatrolLocationObservable;
    }
}
