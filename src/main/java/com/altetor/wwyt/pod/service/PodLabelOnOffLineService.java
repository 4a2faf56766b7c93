/*
 * Declares per-label online state for a build, tenant and serial: marking offline at a given time,
 * marking online and checking one label. It also reads every label's PodLableStatus for a build as
 * a String-keyed map.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.pojo.PodLableStatus;

import java.util.Map;

public interface PodLabelOnOffLineService {

    void makeLabelOffLine(String buildId, Long tenentId, String sn, long time);

    void makeLabelOnLine(String buildId, Long tenentId, String sn);

    boolean checkLabelOnLine(String buildId, Long tenentId, String sn);

    Map<String, PodLableStatus> searchLabelOnlineStatus(String buildId, Long tenentId);

    PodLableStatus searchLabelStatus(String buildId, Long tenentId, String sn);
}
