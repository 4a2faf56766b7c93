/*
 * Builds the request that deletes one rail from a building by its uuid. check() reports an empty
 * buildId and an empty uuid together in one exception. getRequestBody() encodes buildId as JSON
 * but appends uuid as raw text, so the uuid string becomes the value exactly as given.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.RailDelV2Response;

/**
 * <p>删除轨迹类</p>
 *
 */
public class RailDelRequest implements AltetorRequest<RailDelV2Response> {
    private String buildId;
    private String uuid;

    public RailDelRequest(String buildId, String uuid) {
        this.buildId = buildId;
        this.uuid = uuid;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        // Both helpers run before the length test, so a failure on either ID or on both produces
        // one combined message.
        sb.append(RequestCheckUtil.notEmpty(uuid, "uuid"));
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        // This path uses rails_V2, unlike the railsV2 paths used for add and edit.
        return "/api/rails_V2/del";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{")
            .append("\"buildId\":" + JsonUtil.toJson(buildId))
            .append(",").append("\"uuid\":" + uuid)
            .append("}");
        return builder.toString();
    }
}
