/*
 * One-key alarm event for a tag in a build. event is kept as a raw string and is not checked here,
 * and time is in milliseconds.
 */
package com.altetor.wwyt.pod.core.subscribe.onkeyalarm;

import java.io.Serializable;
import lombok.Data;

/**
 * 一键报警事件
 */
@Data
public class OneKeyAlarmData implements Serializable {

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
     * alarm 报警，cancel_alarm 取消报警
     */
    private String event;

    /**
     * 时间(毫秒)
     */
    private long time;
}
