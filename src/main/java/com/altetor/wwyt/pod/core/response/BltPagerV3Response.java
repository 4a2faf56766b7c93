/*
 * Typed platform response whose payload is a BltPagerV3 holding one page of tags.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.BltPagerV3;

/**
 * 标签分页查询应答
 */
public class BltPagerV3Response extends AbstractAltetorResponse<BltPagerV3> {

    private static final long serialVersionUID = 1L;

    public BltPagerV3Response() {
        super();
    }
}
