/*
 * Spring bean that wraps a payload and a JsSpringEventTypeEnum into a JsSpringEvent. It publishes
 * that event through the context's event publisher, which Spring supplies through the Aware
 * callback.
 */
package com.altetor.wwyt.springevent;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;

@Component
public class JsSpringEventPublisher<T> implements ApplicationEventPublisherAware {
    private ApplicationEventPublisher publisher;

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        publisher = applicationEventPublisher;
    }

    /**
     * Spring sets publisher before the bean is handed out, so callers can rely on it being
     * present.
     */
    public void publish(T t, JsSpringEventTypeEnum typeEnum) {
        publisher.publishEvent(new JsSpringEvent<>(t, typeEnum));
    }
}
