/*
 * Handles "location" subscription messages. The JSON payload is parsed, and messages without data
 * are dropped. The whole parsed object, not just its data, goes to the location observable, and
 * the time spent in that call is logged.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.devops.JsActiveMqDevOpsHandler;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;
import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDTO;
import com.altetor.wwyt.pod.subscribe.callback.location.PodSubscribeCallbackLocationObservable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@ChemicalSubscribeType("location")
public class PodLocationCallback extends AbstractSubscribeMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(PodLocationCallback.class);

    @Autowired
    private JsActiveMqDevOpsHandler jsActiveMqDevOpsHandler;
    /**
     * Injected through the constructor and final, unlike the field-injected handler above, so it
     * is set once when the bean is built.
     */
    private final PodSubscribeCallbackLocationObservable podSubscribeCallbackLocationObservable;

    @Override
    public void handle(String subscribeData) {
        JsSubscribeLocationDTO jsSubscribeLocationDTO = JsonUtil.fromJson(subscribeData, JsSubscribeLocationDTO.class);
        if (jsSubscribeLocationDTO == null || jsSubscribeLocationDTO.getData() == null) {
            return;
        }
        // Measures wall-clock milliseconds around notify only; e.g. t0 1000 and t1 1045 logs 45.
        long t0 = System.currentTimeMillis();
        podSubscribeCallbackLocationObservable.notify(jsSubscribeLocationDTO);
        long t1 = System.currentTimeMillis();
        log.info(" time speed location total observer speed {} ", t1 - t0);
    }


    @Autowired
    public PodLocationCallback(final PodSubscribeCallbackLocationObservable podSubscribeCallbackLocationObservable) {
        this.podSubscribeCallbackLocationObservable = podSubscribeCallbackLocationObservable;
    }
}
