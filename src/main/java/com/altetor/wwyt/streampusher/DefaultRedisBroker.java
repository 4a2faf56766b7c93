/*
 * Spring bean that attaches Redis message listeners to named Redisson topics. Subscribers use it
 * to register themselves during startup.
 */
package com.altetor.wwyt.streampusher;

import org.redisson.api.RTopic;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultRedisBroker {


    @Autowired
    private RedissonClient redissonClient;



    /**
     * Each call adds one more listener to the topic, so binding the same subscriber twice delivers
     * every message to it twice.
     */
    public void bindTopic(String topic, JsRedisSubscriber jsRedisSubscriber){
        RTopic<Object> redisTopic = redissonClient.getTopic(topic);
        redisTopic.addListener(jsRedisSubscriber);
    }

}
