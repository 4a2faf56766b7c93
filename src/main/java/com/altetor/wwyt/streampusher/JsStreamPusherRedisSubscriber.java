/*
 * Receives the stream control messages from the shared Redis topic. Each message has the form
 * type_identifier. Breath and close messages are forwarded to StreamPusherManager, which acts only
 * on streams that this instance holds.
 */
package com.altetor.wwyt.streampusher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsStreamPusherRedisSubscriber extends JsAbstractRedisSubscriber{

    private static final Logger log = LoggerFactory.getLogger(JsStreamPusherRedisSubscriber.class);
    public JsStreamPusherRedisSubscriber() {
        super("wwytStream");
    }

    @Autowired
    private StreamPusherManager streamPusherManager;

    @Override
    public void onMessage(CharSequence channel, Object msg) {
        // A null message is ignored before any parsing happens.
        if(msg==null){
            return;
        }

        log.info("stream breath sync {}",msg);
        String message = (String) msg;
        // 只拆分出消息类型, 标识符本身可能包含下划线
        String[] items = message.split("_", 2);
        // For example, "breath_cam_1" splits into type "breath" and value "cam_1", because the
        // limit of 2 splits only at the first underscore.
        String type = items[0];
        String value = items[1];
        // Types other than breath and close are silently ignored.
        if("breath".equals(type)){
            streamPusherManager.breathFromOtherServerRequest(value);
        }else if("close".equals(type)){
            streamPusherManager.closeFromOtherServerRequest(value);
        }
    }
}
