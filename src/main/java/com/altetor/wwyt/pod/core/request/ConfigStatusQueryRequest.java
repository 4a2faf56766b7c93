/*
 * Builds the query for the result of one tag configuration, identified by building and config ID.
 * check() collects the empty-field messages for both IDs and throws once. getRequestBody() sends
 * the two IDs JSON-encoded to the configStatus endpoint. The endpoint and body are the same as in
 * ConfigStatusRequest; only the field labels in the messages differ.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.ConfigStatusQueryResponse;

/**
 *
 *     <p>标签配置结果查询请求类</p>
 */
public class ConfigStatusQueryRequest implements AltetorRequest<ConfigStatusQueryResponse> {

    private String buildId;

    private String configId;

    public ConfigStatusQueryRequest(String buildId, String configId) {
        this.buildId = buildId;
        this.configId = configId;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        // Both checks always run, so when both IDs are empty the message reads "buildId can not be
        // empty. configId can not be empty. ".
        sb.append(RequestCheckUtil.notEmpty(buildId, "buildId"));
        sb.append(RequestCheckUtil.notEmpty(configId, "configId"));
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
        builder.append("{").append("\"buildId\":" + JsonUtil.toJson(buildId)).append(",")
                .append("\"configId\":" + JsonUtil.toJson(configId)).append("}");
        return builder.toString();
    }
}
