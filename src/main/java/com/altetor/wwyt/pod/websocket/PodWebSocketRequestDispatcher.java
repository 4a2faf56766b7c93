/*
 * Looks up the handler for an incoming request method by delegating to PodMessageRegister; an
 * unregistered name returns null, which callers must handle.
 */
package com.altetor.wwyt.pod.websocket;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * pod websocket 消息分发器
 */
@Component
public class PodWebSocketRequestDispatcher {

    private final PodMessageRegister register;

    public IPodWebSocketMessageHandler dispatcher(String requestMethod){
        return register.getHandler(requestMethod);
    }

    @Autowired
    public PodWebSocketRequestDispatcher(final PodMessageRegister register) {
        this.register = register;
    }


}
