package com.altetor.wwyt.pod.subscribe.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 开放平台的订阅消息 {"type":..., "time":..., "data":...}
 *
 * @param <T> data的类型
 */
@Data
public class JsSubscribeData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 消息类型
     */
    private String type;

    /**
     * 消息时间(毫秒)
     */
    private long time;

    /**
     * Subclasses fix T, so the concrete type of data can be read from the class when a message is
     * parsed.
     */
    private T data;
}
