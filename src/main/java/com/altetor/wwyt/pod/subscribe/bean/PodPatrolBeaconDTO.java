/*
 * One beacon entry in a scan subscription, named by uuid, major and minor, with the RSSI threshold
 * to apply.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * 向开放平台订阅扫描的信标
 */
@Data
public class PodPatrolBeaconDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 信标uuid
     */
    private String uuid;

    private Integer major;

    private Integer minor;

    /**
     * 信号强度阈值
     */
    private Integer rssi;
}
