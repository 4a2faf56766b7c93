/*
 * Tag details returned by a mac lookup: building, online state, battery, last-seen time in
 * milliseconds and device type. online is a primitive boolean, so a missing value reads as false,
 * not null.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import lombok.Data;

/**
 * 标签信息
 */
@Data
public class BltInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 标签mac
     */
    private String mac;

    private String buildId;

    /**
     * 是否在线
     */
    private boolean online;

    /**
     * 电量
     */
    private Integer battery;

    /**
     * 最后在线时间(毫秒)
     */
    private Long lastTime;

    /**
     * 设备类型
     */
    private String deviceType;
}
