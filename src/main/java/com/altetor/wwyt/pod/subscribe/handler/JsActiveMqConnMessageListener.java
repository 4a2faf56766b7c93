/*
 * Handles build ids arriving on the Redis topic that JsActiveMqConnMessageTopic attaches this
 * listener to, and passes each to JsActiveMqConnHandler.start on this instance.
 */
package com.altetor.wwyt.pod.subscribe.handler;

import org.redisson.api.listener.MessageListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsActiveMqConnMessageListener implements MessageListener {
    private static final Logger log = LoggerFactory.getLogger(JsActiveMqConnMessageListener.class);

    @Autowired
    private JsActiveMqConnHandler jsActiveMqConnHandler;

    @Override
    public void onMessage(CharSequence channel, Object msg) {
        try {
            log.info("rece msg {} to topic {}", msg, JsActiveMqConnMessageTopic.TOPIC);
            // A non-String payload throws ClassCastException here. Like any failure in start, it
            // is logged with the payload and swallowed, so the listener keeps receiving.
            String buildId = (String) msg;
            jsActiveMqConnHandler.start(buildId);
        } catch (Exception e) {
            log.error("start active mq error buildId {}", msg, e);
        }
    }
}
