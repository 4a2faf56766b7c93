/*
 * Typed platform response whose payload is a list of Building objects.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.Building;
import java.util.List;

/**
 * 建筑列表应答
 */
public class BuildingListResponse extends AbstractAltetorResponse<List<Building>> {

    private static final long serialVersionUID = 1L;

    public BuildingListResponse() {
        super();
    }
}
