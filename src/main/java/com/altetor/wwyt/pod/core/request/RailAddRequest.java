/*
 * Builds the request that adds a rail to a building. check() validates only buildId.
 * getRequestBody() places the JSON-encoded buildId next to the rail object, which is inserted
 * through plain string concatenation rather than JsonUtil.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.request.dto.EditRailDTO;
import com.altetor.wwyt.pod.core.response.RailAddV2Response;

/**
 * <p>添加轨迹类</p>
 *
 */
public class RailAddRequest implements AltetorRequest<RailAddV2Response> {
    private String buildId;
    /**
     * The body embeds this object's toString() output verbatim, so that text must itself be valid
     * JSON for the body to parse.
     */
    private EditRailDTO rail;

    public RailAddRequest(String buildId, EditRailDTO rail) {
        this.buildId = buildId;
        this.rail = rail;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        // The rail itself is not checked here; only a non-empty buildId is required.
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/railsV2/add";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"buildId\":" + JsonUtil.toJson(buildId)).append(",")
            .append("\"rail\":" + rail)
            .append("}");
        return builder.toString();
    }
}
