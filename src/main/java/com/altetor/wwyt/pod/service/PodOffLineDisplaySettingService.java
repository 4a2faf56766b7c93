/*
 * Declares reading and saving a per-build, per-tenant offline display setting made of two int
 * values, offLineDisplay and offLineTime.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.pojo.PodOffLineDisplaySettingBean;

public interface PodOffLineDisplaySettingService {
    PodOffLineDisplaySettingBean getOffLineDisplaySetting(String buildId, Long tenentId);

    void saveOffLineDisplaySetting(String buildId, Long tenentId, int offLineDisplay, int offLineTime);
}
