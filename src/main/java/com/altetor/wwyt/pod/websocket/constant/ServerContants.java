/*
 * Shared constants for the pod WebSocket protocol: heartbeat timings, the request method names
 * matched against a message's requestMethod, a prebuilt pong reply, and a data direction tag.
 */
package com.altetor.wwyt.pod.websocket.constant;

import com.altetor.wwyt.pod.websocket.protocol.ProtocolResponseBuilder;
import com.altetor.wwyt.pod.websocket.protocol.TransportMessage;

public class ServerContants {

    /**
     * server端 ping 发送间隔
     */
    public static final Integer PING_INTERVAL_SECONDS = 6;

    /**
     * 无心跳断开时间
     */
    public static final Integer DISCONNECT_TIME_SECONDS = 60;

    public static final String INIT_METHOD = "init";

    public static final String SET_PARAMS_METHOD = "setParams";

    public static final String SOCKET_ID_METHOD = "socketId";

    public static final String OPEN_METHOD = "open";

    public static final String PONG_METHOD = "pong";


    public static final String PING_METHOD = "ping";

    /**
     * Built once at class load and reused for every ping reply; it is serialized again on each
     * write.
     */
    public static final TransportMessage<Void> PONG_MESSAGE = ProtocolResponseBuilder.buildPong();

    /**
     * 数据流转方向
     */
    public static final String DIRECTION_SERVER_TO_CLIENT = "sToC";
}
