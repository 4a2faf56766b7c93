/*
 * Typed platform response whose payload is a list of BltLocationDTO with real-time tag positions.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.BltLocationDTO;
import java.util.List;

/**
 * 标签实时位置应答
 */
public class BltLocationResponse extends AbstractAltetorResponse<List<BltLocationDTO>> {

    private static final long serialVersionUID = 1L;

    public BltLocationResponse() {
        super();
    }
}
