/*
 * Serializable record that tracks one connection: its build id, its own session id, an optional
 * org code and tenant id, a string parameter map and the last time it was seen alive. Lombok @Data
 * supplies the accessors.
 */
package com.altetor.wwyt.pod.websocket.session;

import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 会话内容详情对象，用于跟踪连接
 */
@Data
public class SessionContext implements Serializable {

    private String buildId;
    private Long lastAliveTime;
    private String mySessionId;
    private Map<String,String> params;

    private String orgCode;

    private Long tententId;


    public SessionContext(String buildId, String mySessionId) {
        this.buildId = buildId;
        this.mySessionId = mySessionId;
        this.params = new HashMap<>();
        // Both constructors take the creation time in epoch milliseconds as the first alive time
        // and start params as an empty, mutable map.
        lastAliveTime = System.currentTimeMillis();
    }

    public SessionContext(String buildId, String mySessionId,String orgCode,Long tententId) {
        this.buildId = buildId;
        this.mySessionId = mySessionId;
        this.orgCode = orgCode;
        this.tententId = tententId;
        this.params = new HashMap<>();
        lastAliveTime = System.currentTimeMillis();
    }

}
