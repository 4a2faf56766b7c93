/*
 * Maps subscription type names to their handlers in a plain HashMap. register rejects a type that
 * is already present with a RuntimeException. getHandler rejects a null or empty type and returns
 * null for a type never registered.
 */
package com.altetor.wwyt.pod.subscribe.handler;

import com.altetor.wwyt.pod.subscribe.SubscribeMsgHandler;

import java.util.HashMap;
import java.util.Map;

import jodd.util.StringUtil;

import org.springframework.stereotype.Component;

@Component
public class SubscribeMsgRegister {
    private Map<String, SubscribeMsgHandler> handlers = new HashMap<>();

    public void register(String subscribeType, SubscribeMsgHandler handler) {
        if (handlers.containsKey(subscribeType)){
            throw new RuntimeException(subscribeType+ "订阅处理器已存在");
        }
        handlers.put(subscribeType, handler);
    }

    public SubscribeMsgHandler getHandler(String subscribeType) {
        if (StringUtil.isEmpty(subscribeType)){
            throw new RuntimeException("订阅类型不能为空");
        }
        return handlers.get(subscribeType);
    }
}
