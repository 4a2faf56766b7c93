/*
 * Builds the request for a tag configuration status by building and config ID, and sends it to the
 * same configStatus endpoint with the same two-field body as ConfigStatusQueryRequest. check()
 * concatenates both helper results before testing the length, so one exception reports every empty
 * ID.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.ConfigStatusResponse;

public class ConfigStatusRequest implements AltetorRequest<ConfigStatusResponse> {

    private String buildId;
    private String configId;

    public ConfigStatusRequest(String buildId, String configId) {
        this.buildId = buildId;
        this.configId = configId;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        // The labels here are "build id" and "config id" with spaces, which is what callers see in
        // the message.
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id")).append(
            RequestCheckUtil.notEmpty(configId, "config id"));
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/devicesV3/configStatus";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        // Both IDs go through JsonUtil.toJson, so any quotes or backslashes in them are escaped as
        // JSON text.
        builder.append("{").append("\"buildId\":" + JsonUtil.toJson(buildId)).append(",")
            .append("\"configId\":" + JsonUtil.toJson(configId)).append("}");
        return builder.toString();
    }
}
