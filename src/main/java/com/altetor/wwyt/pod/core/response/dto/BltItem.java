/*
 * Tag record as listed by the platform, with building, mac, type, online state, battery and
 * last-seen milliseconds. Unlike BltInfo, online is a Boolean wrapper, so an absent value stays
 * null.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import lombok.Data;

/**
 * 开放平台的标签
 */
@Data
public class BltItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String buildId;

    /**
     * 标签mac
     */
    private String mac;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 是否在线
     */
    private Boolean online;

    /**
     * 电量
     */
    private Integer battery;

    /**
     * 最后在线时间(毫秒)
     */
    private Long lastTime;
}
