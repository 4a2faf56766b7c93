/*
 * Base class for message handlers that, once Spring has built a concrete subclass instance,
 * registers it in PodMessageRegister under the request method named by its class annotation.
 * setApplicationContext must run before init, and Spring's Aware callbacks do run before it.
 */
package com.altetor.wwyt.pod.websocket;

import javax.annotation.PostConstruct;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public abstract class AbstractPodWebSocketMessageHandler implements IPodWebSocketMessageHandler,ApplicationContextAware {

    private  ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {

        // Only a context with no parent is kept; init looks up PodMessageRegister through this
        // field.
        if( context.getParent() == null){
            applicationContext = context;
        }
    }

    @PostConstruct
    public void init(){
        Class<? extends AbstractPodWebSocketMessageHandler> aClass = this.getClass();
        // The annotation is read from the runtime subclass and is not marked inherited, so it must
        // sit directly on the concrete handler class.
        PodWebSocketRequestMethodAnnotation annotation = aClass.getAnnotation(PodWebSocketRequestMethodAnnotation.class);
        if(annotation == null){
            throw new RuntimeException("PodWebSocketRequestMethod annotation 不存在");
        }
        String requestMethod = annotation.value();
        if(requestMethod == null || requestMethod.length() == 0){
            throw new RuntimeException("requestMethod annotation value 不能为空");
        }
        PodMessageRegister register = applicationContext.getBean(PodMessageRegister.class);
        register.register(requestMethod,this);

    }



}
