/*
 * Base for listeners that each handle only one kind of JsSpringEvent. After Spring builds the
 * bean, init reads the JsSpringEventSubscriberTypeAnnotation on the concrete class and stores its
 * value. onApplicationEvent then passes only events of that type on to the subclass's handle
 * method. All other events are logged and dropped.
 */
package com.altetor.wwyt.springevent;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.scheduling.annotation.EnableAsync;

@EnableAsync
public abstract class AbstractSpringEventListener implements ApplicationListener<JsSpringEvent> {
    private static final Logger log = LoggerFactory.getLogger(AbstractSpringEventListener.class);

    private JsSpringEventTypeEnum subscribeType;

    @PostConstruct
    public void init() {
        // The annotation is looked up on the runtime class, so the subclass must carry it. If it
        // is missing or its value is null, bean creation fails at startup rather than when the
        // first event arrives.
        JsSpringEventSubscriberTypeAnnotation jsSpringEventSubscriberTypeAnnotation =
                this.getClass().getAnnotation(JsSpringEventSubscriberTypeAnnotation.class);
        if (jsSpringEventSubscriberTypeAnnotation == null) {
            throw new RuntimeException("JsSpringEventSubscriberTypeAnnotation annotation 不存在");
        }
        JsSpringEventTypeEnum typeEnum = jsSpringEventSubscriberTypeAnnotation.value();
        if (typeEnum == null) {
            throw new RuntimeException("JsSpringEventSubscriberTypeAnnotation annotation value 不能为空");
        }
        this.subscribeType = typeEnum;
    }

    @Override
    public  void onApplicationEvent(JsSpringEvent jsSpringEvent) {
        // subscribeType is non-null once init has run. A null event, or one whose type is null or
        // different, goes to the log line instead of to handle.
        if (jsSpringEvent != null && this.subscribeType.equals(jsSpringEvent.getType())) {
            handle(jsSpringEvent);
            return;
        }
        log.info("jsSpring event is null or not {}", this.subscribeType.toString());

    }

    public abstract void handle(JsSpringEvent jsSpringEvent);

}
