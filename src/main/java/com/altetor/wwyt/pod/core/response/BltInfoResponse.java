/*
 * Typed platform response whose payload is a BlitInfoResult splitting found tags from unknown
 * macs.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.BlitInfoResult;

/**
 * 按mac查询标签信息应答
 */
public class BltInfoResponse extends AbstractAltetorResponse<BlitInfoResult> {

    private static final long serialVersionUID = 1L;

    public BltInfoResponse() {
        super();
    }
}
