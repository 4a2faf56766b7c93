/*
 * Typed platform response whose payload is a DeviceFunctionFlagDataDTO describing a tag's function
 * flags.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.DeviceFunctionFlagDataDTO;

/**
 * 标签功能查询应答
 */
public class BltFuncResponse extends AbstractAltetorResponse<DeviceFunctionFlagDataDTO> {

    private static final long serialVersionUID = 1L;

    public BltFuncResponse() {
        super();
    }
}
