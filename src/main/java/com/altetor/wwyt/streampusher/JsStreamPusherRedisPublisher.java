/*
 * Publisher bean that is fixed to the stream topic, which the subscriber also uses.
 */
package com.altetor.wwyt.streampusher;

import org.springframework.stereotype.Component;

@Component
public class JsStreamPusherRedisPublisher extends JsAbstractRedisPublisher{

    public JsStreamPusherRedisPublisher() {
        super("wwytStream");
    }
}
