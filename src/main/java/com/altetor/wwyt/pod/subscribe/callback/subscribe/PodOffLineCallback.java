/*
 * Handles "onOffLine" subscription messages by marking a tag offline. The JSON is parsed and kept
 * only when its type is "onOffLine" and its device type is "blt". The device MAC is then resolved
 * to its bound label, and that label is marked offline with the message time. No state is kept
 * between calls, and both services come in through the constructor.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.subscribe.onoffline.OnOfflineSubscribeDataClass;
import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;
import com.altetor.wwyt.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@ChemicalSubscribeType("onOffLine")
public class PodOffLineCallback extends AbstractSubscribeMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(PodOffLineCallback.class);
    private final PodLabelOnOffLineService podLabelOnOffLineService;
    private final PodLocationLableService podLocationLableService;
    private static final String ON_OFF_LINE_SUBSCRIBE_TYPE = "onOffLine";
    private static final String BLT_DEV = "blt";

    @Override
    public void handle(String subscribeData) {
        // Null or empty payloads are dropped before logging or parsing.
        if (StringUtil.isEmpty(subscribeData)) {
            return;
        }
        log.info("receive offLine msg {}",subscribeData);
        OnOfflineSubscribeDataClass dataClass = JsonUtil.fromJson(subscribeData, OnOfflineSubscribeDataClass.class);
        // A payload that fails to parse, or that has no data block, is ignored without a log
        // entry.
        if (dataClass == null || dataClass.getData() == null) {
            return;
        }
        if (!ON_OFF_LINE_SUBSCRIBE_TYPE.equals(dataClass.getType())) {
            return;
        }
        // Only the device type "blt" passes, compared case-sensitively; any other device type ends
        // the call.
        if (!BLT_DEV.equals(dataClass.getData().getDeviceType())) {
            return;
        }

        // A MAC with no bound label gives null, and nothing is changed.
        SnInfoDto snInfo = podLocationLableService.findBindedLabel(dataClass.getData().getMac());
        if (snInfo == null) {
            return;
        }
        // Every message that passes the filters is treated as going offline, since no online or
        // offline field of the payload is read here. The message time, not the local clock, is
        // passed on.
        podLabelOnOffLineService.makeLabelOffLine(snInfo.getOrgCode(), snInfo.getTenentId(), snInfo.getSn(), dataClass.getTime());
        return;
    }

    @Autowired
    public PodOffLineCallback(final PodLabelOnOffLineService podLabelOnOffLineService,
                              final PodLocationLableService podLocationLableService) {
        this.podLabelOnOffLineService = podLabelOnOffLineService;
        this.podLocationLableService = podLocationLableService;
    }
}
