/*
 * Spring bean that gathers three observers of BltProtocolData messages and registers each with the
 * base observable. The order of registration is status, then static timeout, then low power. The
 * constructor receives the observers, and init registers them once the bean is built.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.bltinfo;

import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolData;
import com.altetor.wwyt.pod.subscribe.callback.AbstractSubscribeCallbackObservable;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodSubscribeCallbackBltInfoObservable extends AbstractSubscribeCallbackObservable<BltProtocolData> {


    private final PodSubscribeBltInfoCallbackBltStatusObserver podSubscribeBltInfoCallbackBltStatusObserver;

    private final PodSubscribeCallbackStaticTimeoutObservable podSubscribeCallbackStaticTimeoutObservable;

    private final PodSubscribeCallbackLowpowerAlarmObservable podSubscribeCallbackLowpowerAlarmObservable;

    /**
     * PostConstruct runs after the constructor, so all three final fields are set before
     * registerHandler sees them.
     */
    @PostConstruct
    public void init(){
        registerHandler(podSubscribeBltInfoCallbackBltStatusObserver);
        registerHandler(podSubscribeCallbackStaticTimeoutObservable);
        registerHandler(podSubscribeCallbackLowpowerAlarmObservable);
    }
    /**
     * Constructor injection lets the fields be final; Spring passes the three observer beans it
     * manages.
     */
    @Autowired
    public PodSubscribeCallbackBltInfoObservable(PodSubscribeBltInfoCallbackBltStatusObserver podSubscribeBltInfoCallbackBltStatusObserver,
                                                 PodSubscribeCallbackStaticTimeoutObservable podSubscribeCallbackStaticTimeoutObservable,
                                                 PodSubscribeCallbackLowpowerAlarmObservable podSubscribeCallbackLowpowerAlarmObservable) {
        this.podSubscribeBltInfoCallbackBltStatusObserver = podSubscribeBltInfoCallbackBltStatusObserver;
        this.podSubscribeCallbackStaticTimeoutObservable = podSubscribeCallbackStaticTimeoutObservable;
        this.podSubscribeCallbackLowpowerAlarmObservable = podSubscribeCallbackLowpowerAlarmObservable;
    }
}
