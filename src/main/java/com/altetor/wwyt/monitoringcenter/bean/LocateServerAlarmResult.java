package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Answer of the locate server to POST <locate.server.url>/alarmEvent/list.
 */
@Data
public class LocateServerAlarmResult {

    /**
     * 0 表示成功
     */
    private Integer code;

    /**
     * Only code 0 means success; read data only then.
     */
    private String msg;

    private LocateServerAlarmResultData data;
}
