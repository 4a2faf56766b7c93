/*
 * Builds the request that edits an existing rail in a building. It mirrors RailAddRequest in
 * fields, check and body shape, and differs only in the endpoint. Only buildId is validated. The
 * rail's toString() text is embedded in the body as the value of the key rail.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.request.dto.EditRailDTO;
import com.altetor.wwyt.pod.core.response.RailEditV2Response;

/**
 * <p>编辑轨迹类</p>
 *
 */
public class RailEditRequest implements AltetorRequest<RailEditV2Response> {
    private String buildId;
    /**
     * Whatever identifies the rail being edited must be carried inside this object, since no
     * separate ID is sent.
     */
    private EditRailDTO rail;

    public RailEditRequest(String buildId, EditRailDTO rail) {
        this.buildId = buildId;
        this.rail = rail;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        // An empty buildId yields "build id can not be empty. " and error -90; the rail is never
        // inspected.
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/railsV2/edit";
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
