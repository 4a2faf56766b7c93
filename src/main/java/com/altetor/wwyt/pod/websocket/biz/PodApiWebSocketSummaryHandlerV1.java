/*
 * Handles the "apiSummaryV1" request method by passing the session straight to the handler
 * registered as "summary", so both keys produce the same result; the injected delegate does all
 * parsing, querying and timestamp recording.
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

@PodWebSocketRequestMethodAnnotation("apiSummaryV1")
@Component
public class PodApiWebSocketSummaryHandlerV1 extends AbstractPodWebSocketMessageHandler {

    private static final Logger log = LoggerFactory.getLogger(PodApiWebSocketSummaryHandlerV1.class);

    @Autowired
    private PodWebSocketSummaryHandlerV2 podWebSocketSummaryHandlerV2;

    @Override
    public ResultBean handle(WebSocketSession socketSession) {
        return podWebSocketSummaryHandlerV2.handle(socketSession);
    }
}
