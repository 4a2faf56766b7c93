/*
 * Typed platform response with an untyped Object payload; callers check only the error code.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 订阅信标扫描应答，只看errorCode
 */
public class SubscribeIbeaconResponse extends AbstractAltetorResponse<Object> {

    private static final long serialVersionUID = 1L;

    public SubscribeIbeaconResponse() {
        super();
    }
}
