/*
 * Generic envelope for websocket frames, written as a bean with a no-arg constructor and setters
 * so a JSON library can fill it when parsing. The constructors accept data of any type and store
 * it unchecked as T.
 */
package com.altetor.wwyt.pod.websocket.protocol;

import java.io.Serializable;

/**
 * websocket 帧: {"direction":"sToC","id":"location","requestMethod":"location","data":{...}}。
 * 客户端发来的 setParams 帧也按此结构解析。
 *
 * @param <T> data的类型
 */
public class TransportMessage<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 数据流转方向，服务端发给客户端为 sToC
     */
    private String direction;

    /**
     * 帧标识，应答时为请求的方法名
     */
    private String id;

    /**
     * 请求方法
     */
    private String requestMethod;

    private T data;

    public TransportMessage() {
    }

    /**
     * @param direction 方向
     * @param id        帧标识，同时作为请求方法
     * @param data      数据
     */
    public TransportMessage(String direction, String id, Object data) {
        // Uses id for requestMethod as well, so a reply built from a request's method name carries
        // it in both fields.
        this(direction, id, id, data);
    }

    @SuppressWarnings("unchecked")
    public TransportMessage(String direction, String id, String requestMethod, Object data) {
        this.direction = direction;
        this.id = id;
        this.requestMethod = requestMethod;
        // Generics are erased, so this cast never fails here; data of the wrong type only throws
        // ClassCastException where getData's result is used as T.
        this.data = (T) data;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data prints through its own toString, so this output is only as readable as that class
        // makes it.
        return "TransportMessage{direction='" + direction + "', id='" + id + "', requestMethod='" + requestMethod + "', data=" + data + "}";
    }
}
