package com.altetor.wwyt.streampusher;

import org.redisson.api.listener.MessageListener;

/**
 * Redisson message listener type that DefaultRedisBroker accepts for topic binding.
 */
public interface JsRedisSubscriber extends MessageListener{

}
