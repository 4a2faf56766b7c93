/*
 * Typed platform response whose payload is a list of MacRails giving each tag's rails.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.MacRails;
import java.util.List;

/**
 * 标签所在围栏应答
 */
public class GetRailsByMacsResponse extends AbstractAltetorResponse<List<MacRails>> {

    private static final long serialVersionUID = 1L;

    public GetRailsByMacsResponse() {
        super();
    }
}
