/*
 * Listens on topic "topic:dangerJob:update", splits each message into a key and a numeric id, and
 * passes them to PodJobContainer.clearJob, logging before and after.
 */
package com.altetor.wwyt.pod.handler;

import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle.PodJobContainer;
import com.altetor.wwyt.streampusher.JsAbstractRedisSubscriber;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodDangerJobUpdateSubscriber extends JsAbstractRedisSubscriber {
    public PodDangerJobUpdateSubscriber() {
        super("topic:dangerJob:update");
    }

    private static final Logger log = LoggerFactory.getLogger(PodDangerJobUpdateSubscriber.class);

    @Autowired
    private PodJobContainer podJobContainer;

    @Override
    public void onMessage(CharSequence channel, Object msg) {
        log.info("subscribe receive type {} msg {} ", "dangerJob", msg);
        // Expects a String "key_id": "abc_42" gives clearJob("abc", 42); a message without "_"
        // throws ArrayIndexOutOfBoundsException, a non-numeric id throws NumberFormatException,
        // and a key containing "_" shifts the id.
        String[] items = ((String) msg).split("_");
        podJobContainer.clearJob(items[0],Long.parseLong(items[1]));
        log.info("subscribe receive type {} msg {} handle end ", "dangerJob", msg);
    }
}
