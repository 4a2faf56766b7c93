/*
 * Serializable beacon setting. major, minor and rssi are boxed, so each stays null until a value
 * is set.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * iBeacon（uuid + major + minor 唯一确定一个信标）
 */
@Data
public class BeaconDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    // 信标uuid
    private String deviceUuid;
    private Integer major;
    private Integer minor;
    // 信号强度阈值
    private Integer rssi;
}
