/*
 * Keeps per-build message counters in Redis through Redisson atomic longs, so every pod that
 * shares the Redis instance adds to the same totals. Each counter key is a fixed prefix with the
 * buildId appended. There are four counters: received, handled, location and region messages. Each
 * counter has an increment method and a read method, and both must build the same key string. A
 * counter that was never incremented reads as 0.
 */
package com.altetor.wwyt.devops;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsActiveMqDevOpsHandler {

    /**
     * 标记： wwyt_pod_dev_ops_activemq_receive_message_count_%s 是收到的消息数量
     * wwyt_pod_dev_ops_handled_activemq_message_count_%s 是已经处理的消息数量
     *
     * wwyt_pod_dev_ops_location_activemq_message_count_%s 是收到的轨迹消息
     *
     * wwyt_pod_dev_ops_region_activemq_message_count_%s 是收到的区域消息
     */

    @Autowired
    private RedissonClient redissonClient;

    /**
     * getAndIncrement is atomic on the Redis side, so pods that increment at the same time do not
     * lose counts. For example, buildId "b1" increments the key ending in "_count_b1".
     */
    public void inCreReceivedCount(String buildId) {
        redissonClient.getAtomicLong(String.format("wwyt_pod_dev_ops_activemq_receive_message_count_%s", buildId)).getAndIncrement();
    }

    /**
     * This counter is kept apart from the received counter, so the gap between the two shows how
     * many messages were received but not yet handled.
     */
    public void inCreHandledCount(String buildId) {
        redissonClient.getAtomicLong(String.format("wwyt_pod_dev_ops_handled_activemq_message_count_%s", buildId)).getAndIncrement();
    }

    /**
     * The key must match the one in inCreReceivedCount exactly, or this reads a different counter
     * (0).
     */
    public long getReceivedMessageCount(String buildId) {
        return redissonClient.getAtomicLong(String.format("wwyt_pod_dev_ops_activemq_receive_message_count_%s",
                buildId)).get();
    }

    public long getHandledMessageCount(String buildId) {
        return redissonClient.getAtomicLong(String.format("wwyt_pod_dev_ops_handled_activemq_message_count_%s", buildId)).get();

    }

    /**
     * Location messages are counted under their own key, separate from the received total.
     */
    public void inCreLocationCount(String buildId) {
        redissonClient.getAtomicLong(String.format("wwyt_pod_dev_ops_location_activemq_message_count_%s",
                buildId)).getAndIncrement();
    }

    public long getLocationCount(String buildId) {
        return redissonClient.getAtomicLong(String.format("wwyt_pod_dev_ops_location_activemq_message_count_%s",
                buildId)).get();
    }

    /**
     * The method name says "Area", but the key uses "region", and getAreaCount reads the same key.
     */
    public void inCreAreaCount(String buildId) {
        redissonClient.getAtomicLong(String.format("wwyt_pod_dev_ops_region_activemq_message_count_%s",
                buildId)).getAndIncrement();
    }

    public long getAreaCount(String buildId) {
        return redissonClient.getAtomicLong(String.format("wwyt_pod_dev_ops_region_activemq_message_count_%s",
                buildId)).get();
    }
}
