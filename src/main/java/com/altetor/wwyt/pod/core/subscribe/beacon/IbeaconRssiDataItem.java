/*
 * One beacon seen by a tag: the build and the tag mac that scanned it, plus the beacon's uuid,
 * major, minor and signal strength. It is the list element of a tag-scan message.
 */
package com.altetor.wwyt.pod.core.subscribe.beacon;

import java.io.Serializable;
import lombok.Data;

/**
 * 标签扫描到的一个信标
 */
@Data
public class IbeaconRssiDataItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 建筑id
     */
    private String buildId;

    /**
     * 扫描到信标的标签mac
     */
    private String mac;

    /**
     * 信标uuid
     */
    private String uuid;

    private Integer major;

    private Integer minor;

    /**
     * 信号强度
     */
    private Integer rssi;
}
