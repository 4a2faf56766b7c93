/*
 * Typed platform response whose payload is an Integer config status value.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 下发配置状态应答
 */
public class ConfigStatusResponse extends AbstractAltetorResponse<Integer> {

    private static final long serialVersionUID = 1L;

    public ConfigStatusResponse() {
        super();
    }
}
