/*
 * Declares handling of pushed BltProtocolData items: save, battery update and work-status update.
 * It also declares a lookup that maps serials in a set to integer statuses.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolData;

import java.util.Map;
import java.util.Set;

public interface PodBltInfoService {

    void save(BltProtocolData pushBltItem);

    void updateBattery(BltProtocolData pushBltItem);

    void updateWorkStatus(BltProtocolData pushBltItem);

    Map<String, Integer> getLabelStatus(Set<String> bltSn);

    void onlineDelayFlag(String sn);
}
