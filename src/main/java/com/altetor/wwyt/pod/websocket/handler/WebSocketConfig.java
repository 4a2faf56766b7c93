/*
 * Lets the websocket container obtain endpoint instances from Spring: Spring stores its context
 * here once, and each endpoint request is answered with getBean.
 */
package com.altetor.wwyt.pod.websocket.handler;

import javax.websocket.server.ServerEndpointConfig;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * &#64;ServerEndpoint 的 configurator: 容器为每个连接取端点实例时，从Spring容器取该端点的bean，
 * 这样端点里的 &#64;Autowired 字段可用。端点类须是Spring bean(&#64;Component)。
 */
@Component
public class WebSocketConfig extends ServerEndpointConfig.Configurator implements ApplicationContextAware {

    /**
     * Static so that a configurator instance the container creates on its own, outside Spring,
     * still sees the context.
     */
    private static volatile ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        WebSocketConfig.context = applicationContext;
    }

    @Override
    public <T> T getEndpointInstance(Class<T> clazz) throws InstantiationException {
        // Reads the volatile field once so the null check and getBean use the same value;
        // connections made before the context is set fail with InstantiationException.
        ApplicationContext ctx = context;
        if (ctx == null) {
            throw new InstantiationException("spring application context is not ready for websocket endpoint " + clazz.getName());
        }
        return ctx.getBean(clazz);
    }
}
