/*
 * Typed platform response whose Integer payload is 1 when the issued config has stopped.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 下发配置状态查询应答，data为1表示已停止
 */
public class ConfigStatusQueryResponse extends AbstractAltetorResponse<Integer> {

    private static final long serialVersionUID = 1L;

    public ConfigStatusQueryResponse() {
        super();
    }
}
