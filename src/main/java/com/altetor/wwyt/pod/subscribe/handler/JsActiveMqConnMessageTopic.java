/*
 * Wires the Redis topic that triggers license subscriptions. At startup it attaches
 * JsActiveMqConnMessageListener, and send publishes a build id that every instance listening on
 * the topic, including this one, hands to JsActiveMqConnHandler.start.
 */
package com.altetor.wwyt.pod.subscribe.handler;

import javax.annotation.PostConstruct;

import org.redisson.api.RTopic;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsActiveMqConnMessageTopic {
    private static final Logger log = LoggerFactory.getLogger(JsActiveMqConnMessageTopic.class);

    public final static String TOPIC = "wwytPod:subscribe_activemq_conn_topic";

    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private JsActiveMqConnMessageListener jsActiveMqConnMessageListener;

    @PostConstruct
    public void init() {
        RTopic<Object> topic = redissonClient.getTopic(TOPIC);
        topic.addListener(jsActiveMqConnMessageListener);
    }

    public void send(String buildId) {
        log.info("send msg {} to topic {}", buildId, TOPIC);
        // Each receiving instance then applies its own exclusion, dedupe and server-split rules.
        redissonClient.getTopic(TOPIC).publish(buildId);
    }

}
