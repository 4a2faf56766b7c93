/*
 * Typed platform response with an untyped Object payload; only the error code matters.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 删除围栏应答，只看errorCode
 */
public class RailDelV2Response extends AbstractAltetorResponse<Object> {

    private static final long serialVersionUID = 1L;

    public RailDelV2Response() {
        super();
    }
}
