package com.altetor.wwyt.pod.bean;

import lombok.Data;

/**
 * 离线人员地图显示设置 (config value JSON): flag "0" 一直显示, "1" 立即隐藏, "2" 超过 time 秒后隐藏
 */
@Data
public class PodOffLineDisplaySettingConfigBean {

    private String flag;

    /**
     * Seconds as a string; it applies when flag is "2".
     */
    private String time;
}
