/*
 * Handles "bltProtocolData" subscription messages by parsing the JSON payload into its envelope
 * class. Only the envelope's data is forwarded to the BLT info observable.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolEventSubscribeDataClass;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;
import com.altetor.wwyt.pod.subscribe.callback.observer.bltinfo.PodSubscribeCallbackBltInfoObservable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@ChemicalSubscribeType("bltProtocolData")
public class PodBltInfoCallback extends AbstractSubscribeMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(PodBltInfoCallback.class);
    @Autowired
    private PodSubscribeCallbackBltInfoObservable podSubscribeCallbackBltInfoObservable;

    @Override
    public void handle(String subscribeData) {
        // The envelope is dereferenced at once, so a null parse result throws here rather than
        // being ignored. Whatever getData returns, including null, reaches notify unchanged.
        BltProtocolEventSubscribeDataClass subscribeDataClass = JsonUtil.fromJson(subscribeData, BltProtocolEventSubscribeDataClass.class);
        podSubscribeCallbackBltInfoObservable.notify(subscribeDataClass.getData());
    }
}
