/*
 * Starts the ActiveMQ connection handling once the Spring Boot application is up. Spring Boot
 * calls run on this runner after the context is ready, and run passes control to init on the
 * handler injected through the constructor.
 */
package com.altetor.wwyt.pod.subscribe.init;

import com.altetor.wwyt.pod.subscribe.handler.JsActiveMqConnHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

@Component
public class JsSubscriberRunner implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(JsSubscriberRunner.class);

    private final JsActiveMqConnHandler jsActiveMqConnHandler;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        // Any exception thrown by init leaves run, and Spring Boot then treats startup as failed.
        jsActiveMqConnHandler.init();
    }

    @Autowired
    public JsSubscriberRunner(final JsActiveMqConnHandler jsActiveMqConnHandler) {
        this.jsActiveMqConnHandler = jsActiveMqConnHandler;
    }
}
