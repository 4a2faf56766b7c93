/*
 * Beacon found in tag protocol data, identified by mac, uuid, major and minor. Its numeric fields
 * are primitives, so missing values read as 0.
 */
package com.altetor.wwyt.pod.core.subscribe.bltprotocol;

import java.io.Serializable;
import lombok.Data;

/**
 * 标签协议数据中扫描到的信标
 */
@Data
public class BltBeacon implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 信标mac
     */
    private String mac;

    /**
     * 信标uuid
     */
    private String uuid;

    private int major;

    private int minor;

    /**
     * 信号强度
     */
    private int rssi;
}
