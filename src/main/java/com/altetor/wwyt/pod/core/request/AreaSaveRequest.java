/*
 * Sends an area definition and its linked rails to be saved, typed by AreaSaveResponse. The build
 * id is read from the area at construction and sent alongside it.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.request.dto.AreaRefRailVo;
import com.altetor.wwyt.pod.core.request.dto.AreaSaveDto;
import com.altetor.wwyt.pod.core.response.AreaSaveResponse;

import java.util.List;

public class AreaSaveRequest implements AltetorRequest<AreaSaveResponse> {
    private List<AreaRefRailVo> rails;
    private AreaSaveDto region;
    private String buildId;

    /**
     * buildId is read from region once, here. A later change to the region's build id is not
     * picked up, and a null region leaves buildId null.
     */
    public AreaSaveRequest(AreaSaveDto region, List<AreaRefRailVo> rails) {
        this.region = region;
        this.rails = rails;

        this.buildId = region != null ? region.getBuildId() : null;
    }

    /**
     * Only region is required. rails may be null or empty and still pass.
     */
    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notNull(region, "area not null"));
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/areas/save";
    }

    /**
     * region and rails are written through their string forms, and a null rails list appears as
     * null.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "region" + "\":" + region).append(",").append("\"" + "rails" + "\":" + rails).append(",").append("\"" + "buildId" + "\":" + buildId).append("}");
        return builder.toString();
    }
}
