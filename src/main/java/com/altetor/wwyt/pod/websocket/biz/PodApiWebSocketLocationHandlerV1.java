/*
 * Handles the "apiLocationV1" request method by passing the session straight to the handler
 * registered as "location", so both keys produce the same result; the injected delegate does all
 * parsing and querying.
 */
package com.altetor.wwyt.pod.websocket.biz;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.websocket.AbstractPodWebSocketMessageHandler;
import com.altetor.wwyt.pod.websocket.PodWebSocketRequestMethodAnnotation;
import com.altetor.wwyt.pod.websocket.session.WebSocketSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@PodWebSocketRequestMethodAnnotation("apiLocationV1")
@Component
public class PodApiWebSocketLocationHandlerV1 extends AbstractPodWebSocketMessageHandler {

    private static final Logger log = LoggerFactory.getLogger(PodApiWebSocketLocationHandlerV1.class);

    @Autowired
    private PodWebSocketLocationHandlerV2 podWebSocketLocationHandlerV2;

    @Override
    public ResultBean handle(WebSocketSession socketSession) {
        return podWebSocketLocationHandlerV2.handle(socketSession);
    }
}
