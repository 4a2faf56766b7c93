/*
 * Contract for per-request-method handlers: given the session, produce a ResultBean answer.
 */
package com.altetor.wwyt.pod.websocket;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.websocket.session.WebSocketSession;

/**
 * pod web socket 消息处理器
 */
public interface IPodWebSocketMessageHandler {

    ResultBean handle(WebSocketSession webSocketSession);

}
