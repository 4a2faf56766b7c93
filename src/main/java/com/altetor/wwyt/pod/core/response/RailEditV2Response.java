/*
 * Typed platform response with an untyped Object payload; callers check only the error code.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 编辑围栏应答，只看errorCode
 */
public class RailEditV2Response extends AbstractAltetorResponse<Object> {

    private static final long serialVersionUID = 1L;

    public RailEditV2Response() {
        super();
    }
}
