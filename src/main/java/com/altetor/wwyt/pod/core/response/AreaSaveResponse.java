/*
 * Typed platform response whose payload is the area id string assigned by the platform.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 保存区域应答，data为开放平台的区域id
 */
public class AreaSaveResponse extends AbstractAltetorResponse<String> {

    private static final long serialVersionUID = 1L;

    public AreaSaveResponse() {
        super();
    }
}
