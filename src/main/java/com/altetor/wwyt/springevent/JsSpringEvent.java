/*
 * Carries any payload as the Spring event source together with a JsSpringEventTypeEnum, so
 * listeners can tell events apart by type; getData casts the source back to T unchecked.
 */
package com.altetor.wwyt.springevent;

import org.springframework.context.ApplicationEvent;

/**
 * 带类型的 Spring 事件，data 为事件数据（即 source）
 */
public class JsSpringEvent<T> extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    private final JsSpringEventTypeEnum type;

    public JsSpringEvent(T data, JsSpringEventTypeEnum type) {
        super(data);
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) getSource();
    }

    public JsSpringEventTypeEnum getType() {
        return type;
    }
}
