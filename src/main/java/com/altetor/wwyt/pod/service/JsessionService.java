package com.altetor.wwyt.pod.service;

/**
 * Keeps a mapping from a session id to an IoT build id, so later calls can recover the
 * organization from the session alone.
 */
public interface JsessionService {
    /**
     * 存储jsession和buildId
     *
     * @param jsession
     * @param buildId
     */
    void saveBuild(String jsession, String buildId);

    /**
     * 获取物联网的组织
     *
     * @param jsession
     * @return
     */
    String getBuildId(String jsession);
}
