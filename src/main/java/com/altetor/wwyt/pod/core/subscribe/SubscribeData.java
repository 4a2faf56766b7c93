/*
 * Envelope shared by subscription messages: a type string, a millisecond time and a payload of
 * type T. Subclasses such as IBeaconTagScanData bind T to a concrete payload type. The getters and
 * setters are written by hand, not generated by Lombok. time is a primitive long, so it stays 0
 * when absent. toString prints data through data's own toString.
 */
package com.altetor.wwyt.pod.core.subscribe;

import java.io.Serializable;

/**
 * 订阅消息 {"type":"location","time":1600000000000,"data":{...}}。
 * 子类固定泛型参数，解析时据此得到data的类型。
 *
 * @param <T> data的类型
 */
public class SubscribeData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 消息类型，如 location、area、onOffLine
     */
    private String type;

    /**
     * 消息时间(毫秒)
     */
    private long time;

    private T data;

    public SubscribeData() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SubscribeData{type='" + type + "', time=" + time + ", data=" + data + "}";
    }
}
