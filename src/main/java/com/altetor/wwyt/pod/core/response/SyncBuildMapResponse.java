/*
 * Typed platform response whose payload is a list of the Building objects covered by the licence.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.Building;
import java.util.List;

/**
 * 同步建筑信息应答，data为licence下的建筑
 */
public class SyncBuildMapResponse extends AbstractAltetorResponse<List<Building>> {

    private static final long serialVersionUID = 1L;

    public SyncBuildMapResponse() {
        super();
    }
}
