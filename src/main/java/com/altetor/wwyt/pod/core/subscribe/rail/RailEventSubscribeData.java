/*
 * Fence enter/leave event for one tag: build id, tag mac, fence id and name, a type code and a
 * millisecond time. The primitive type and time read 0 until set.
 */
package com.altetor.wwyt.pod.core.subscribe.rail;

import java.io.Serializable;
import lombok.Data;

/**
 * 围栏进出事件
 */
@Data
public class RailEventSubscribeData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 建筑id
     */
    private String buildId;

    /**
     * 标签mac
     */
    private String mac;

    /**
     * 围栏id
     */
    private String railId;

    /**
     * 围栏名称
     */
    private String railName;

    /**
     * 1进入 2离开
     */
    private int type;

    /**
     * 时间(毫秒)
     */
    private long time;
}
