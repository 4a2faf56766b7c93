/*
 * One beacon reading: uuid, major, minor and signal strength. All of them are boxed, so absent
 * values stay null rather than zero.
 */
package com.altetor.wwyt.pod.core.subscribe.beacon;

import java.io.Serializable;
import lombok.Data;

/**
 * 信标
 */
@Data
public class IBeaconsData implements Serializable {

    private static final long serialVersionUID = 1L;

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
