/*
 * Base Redis subscriber that registers itself on a topic once Spring has finished building it.
 */
package com.altetor.wwyt.streampusher;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class JsAbstractRedisSubscriber implements JsRedisSubscriber {

    @Autowired
    private DefaultRedisBroker defaultRedisBroker;

    private String topic;

    public JsAbstractRedisSubscriber(String topic) {
        this.topic = topic;
    }

    /**
     * Runs after field injection, so defaultRedisBroker is already set when the binding happens.
     */
    @PostConstruct
    public void bindTopic(){
        defaultRedisBroker.bindTopic(topic,this);

    }

}
