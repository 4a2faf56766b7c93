/*
 * Base class that keeps registered observers and passes each notified value to all of them.
 */
package com.altetor.wwyt.pod.subscribe.callback;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class AbstractSubscribeCallbackObservable<T> implements SubscribeCallbackObservable<T, ISubscribeObserver<T>> {

    private List<ISubscribeObserver<T>> observers = new ArrayList<ISubscribeObserver<T>>();

    @Override
    public void notify(T t) {
        try {
            // Observers run concurrently, in no set order; an exception from any of them is logged
            // below, not thrown.
            observers.stream().parallel().forEach(v -> v.update(t));
        } catch (Exception e) {
            log.error("AbstractSubscribeCallbackObservable update exception:", e);
        }


    }

    @Override
    public synchronized void registerHandler(ISubscribeObserver<T> observer) {
        observers.add(observer);
    }

}
