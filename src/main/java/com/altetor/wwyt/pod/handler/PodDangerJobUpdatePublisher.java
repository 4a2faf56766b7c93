/*
 * Binds a publisher to topic "topic:dangerJob:update", the same name PodDangerJobUpdateSubscriber
 * passes to its superclass, so both use one channel.
 */
package com.altetor.wwyt.pod.handler;

import com.altetor.wwyt.streampusher.JsAbstractRedisPublisher;

import org.springframework.stereotype.Component;

/**
 * @description 发布作业更新消息到 topic:dangerJob:update
 **/
@Component
public class PodDangerJobUpdatePublisher extends JsAbstractRedisPublisher {
    public PodDangerJobUpdatePublisher() {
        super("topic:dangerJob:update");
    }
}
