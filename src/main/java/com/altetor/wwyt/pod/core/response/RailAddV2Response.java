/*
 * Typed platform response whose payload is the rail id string assigned by the platform.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 添加围栏应答，data为开放平台的围栏id
 */
public class RailAddV2Response extends AbstractAltetorResponse<String> {

    private static final long serialVersionUID = 1L;

    public RailAddV2Response() {
        super();
    }
}
