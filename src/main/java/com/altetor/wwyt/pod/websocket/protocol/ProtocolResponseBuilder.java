/*
 * Static factories for the server-to-client TransportMessage frames sent over the websocket. Each
 * builder except buildTransportMessage tags its message with the fixed direction "sToC" and pairs
 * a method or event name with a payload. Most of them wrap a ResultBean success result, so callers
 * supply only what varies, such as the method name or socket id.
 */
package com.altetor.wwyt.pod.websocket.protocol;

import com.altetor.wwyt.core.common.ajax.ResultBean;

import java.util.Map;

public class ProtocolResponseBuilder {

    /**
     * Direction tag used by every builder here except buildTransportMessage.
     */
    private final static String DIRECTION_SERVER_TO_CLIENT = "sToC";

    public static TransportMessage<Map<String, Object>> buildInitSuccess() {
        // Uses the four-argument constructor with "init" for both name arguments, unlike the
        // three-argument form used by respSendMsg, buildPong and buildSocketId.
        TransportMessage<Map<String, Object>> result = new TransportMessage<Map<String, Object>>(DIRECTION_SERVER_TO_CLIENT, "init", "init", ResultBean.defaultSuccessResult());
        return result;
    }

    public static TransportMessage<Map<String, Object>> setParamsSuccess() {
        TransportMessage<Map<String, Object>> result = new TransportMessage<Map<String, Object>>(DIRECTION_SERVER_TO_CLIENT, "setParams", "setParams", ResultBean.defaultSuccessResult());
        return result;
    }

    public static TransportMessage<Object> respSendMsg(Object result, String method) {
        // The caller's result object goes through unwrapped, under the method name the caller
        // gives.
        TransportMessage<Object> msg = new TransportMessage<Object>(DIRECTION_SERVER_TO_CLIENT, method, result);
        return msg;
    }

    public static TransportMessage buildTransportMessage(String direction, String id, Object data) {
        // Raw type: the caller picks the direction, so this can build messages that are not tagged
        // "sToC".
        TransportMessage msg = new TransportMessage(direction, id, data);
        return msg;
    }

    public static TransportMessage<Void> buildPong() {
        TransportMessage<Void> builder = new TransportMessage<Void>(DIRECTION_SERVER_TO_CLIENT, "pong", ResultBean.defaultSuccessResult());
        return builder;
    }

    public static TransportMessage<ResultBean> responseMsg(ResultBean resultBean, String method) {
        // Same four-argument form as the init and setParams builders, with the caller's method
        // name in both name slots and the caller's ResultBean as payload.
        TransportMessage<ResultBean> builder = new TransportMessage<ResultBean>(DIRECTION_SERVER_TO_CLIENT, method, method, resultBean);
        return builder;
    }

    public static TransportMessage<Void> buildSocketId(String socketId) {
        TransportMessage<Void> builder = new TransportMessage<Void>(DIRECTION_SERVER_TO_CLIENT, "socketId", ResultBean.wrapSuccessfulResult(socketId));
        return builder;
    }

    public static TransportMessage<Object> buildWebsocket(String socketId){
        TransportMessage<Object> builder = new TransportMessage<Object>(DIRECTION_SERVER_TO_CLIENT, "open", ResultBean.success(socketId));
        return builder;
    }
}
