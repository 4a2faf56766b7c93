/*
 * Handles subscription messages tagged with the "area" type. The raw JSON string is parsed into an
 * envelope object, and only its inner event data is passed to the area event observable. The
 * handler keeps no state of its own between calls.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.devops.JsActiveMqDevOpsHandler;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeDataClass;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;
import com.altetor.wwyt.pod.subscribe.callback.observer.area.PodSubscribeCallbackAreaEventObservable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@ChemicalSubscribeType("area")
public class PodAreaEventCallback extends AbstractSubscribeMsgHandler {

    @Autowired
    private PodSubscribeCallbackAreaEventObservable observable;
    @Autowired
    private JsActiveMqDevOpsHandler jsActiveMqDevOpsHandler;

    @Override
    public void handle(String subscribeData) {
        // Unlike most handlers here, the parsed envelope is used without a null check, so a null
        // result would throw at getData instead of being skipped.
        AreaEventSubscribeDataClass subscribeDataClass = JsonUtil.fromJson(subscribeData, AreaEventSubscribeDataClass.class);
        AreaEventSubscribeData data = subscribeDataClass.getData();
        observable.notify(data);

    }


}
