/*
 * Typed platform response with an untyped Object payload; callers check only the error code.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * bgt语音广播、删除报警应答，只看errorCode
 */
public class BgtOneVoiceBroadcastResponse extends AbstractAltetorResponse<Object> {

    private static final long serialVersionUID = 1L;

    public BgtOneVoiceBroadcastResponse() {
        super();
    }
}
