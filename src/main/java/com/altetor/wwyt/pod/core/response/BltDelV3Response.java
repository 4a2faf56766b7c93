/*
 * Typed platform response whose payload type is BltHandlerReturn; callers use only the error code.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.BltHandlerReturn;

/**
 * 删除标签应答，只看errorCode
 */
public class BltDelV3Response extends AbstractAltetorResponse<BltHandlerReturn> {

    private static final long serialVersionUID = 1L;

    public BltDelV3Response() {
        super();
    }
}
