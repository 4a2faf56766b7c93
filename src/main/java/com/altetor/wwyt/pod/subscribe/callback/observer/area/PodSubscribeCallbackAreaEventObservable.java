/*
 * Spring component that serves as the observable for area-event callbacks carrying
 * AreaEventSubscribeData, with the area-event observer as the one handler this class registers.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area;

import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeData;
import com.altetor.wwyt.pod.subscribe.callback.AbstractSubscribeCallbackObservable;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodSubscribeCallbackAreaEventObservable extends
	AbstractSubscribeCallbackObservable<AreaEventSubscribeData> {
    private final PodSubscribeCallbackAreaEventObserver podSubscribeCallbackAreaEventObserver;

    /**
     * This runs after constructor injection, so the observer handed to the inherited
     * registerHandler is already set, and registration happens once per bean instance.
     */
    @PostConstruct
    public void init() {
	registerHandler(this.podSubscribeCallbackAreaEventObserver);
    }

    @Autowired
    public PodSubscribeCallbackAreaEventObservable(
	    final PodSubscribeCallbackAreaEventObserver podSubscribeCallbackAreaEventObserver) {
	super();
	this.podSubscribeCallbackAreaEventObserver = podSubscribeCallbackAreaEventObserver;
    }

}
