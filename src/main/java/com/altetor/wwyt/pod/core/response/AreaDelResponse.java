/*
 * Typed platform response with an untyped Object payload; only the error code matters.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 删除区域应答，只看errorCode
 */
public class AreaDelResponse extends AbstractAltetorResponse<Object> {

    private static final long serialVersionUID = 1L;

    public AreaDelResponse() {
        super();
    }
}
