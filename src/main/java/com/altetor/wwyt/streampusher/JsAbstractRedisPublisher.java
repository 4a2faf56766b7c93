/*
 * Base publisher that sends a payload to one Redisson topic. The topic name is fixed by the
 * subclass constructor.
 */
package com.altetor.wwyt.streampusher;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class JsAbstractRedisPublisher<T> implements JsPublisher<T>{

    @Autowired
    private RedissonClient redissonClient;

    private String topic;

    /**
     * Lets subclasses and same-package callers reach the injected client for other Redis
     * operations.
     */
    protected RedissonClient getRedissonClient() {
        return redissonClient;
    }

    public JsAbstractRedisPublisher(String topic) {
        this.topic = topic;
    }

    @Override
    public void publish(T t) {
        // This works only after Spring has injected redissonClient, because a field is injected
        // after the constructor has run.
        this.redissonClient.getTopic(topic).publish(t);
    }

}
