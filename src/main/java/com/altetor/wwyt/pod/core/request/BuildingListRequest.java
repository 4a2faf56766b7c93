/*
 * Builds the request that lists the buildings visible to one user. The only field is the username.
 * getRequestBody() sends it JSON-encoded under the key username to the build list endpoint.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BuildingListResponse;

/**
 * 查询建筑物列表请求类
 *
 */
public class BuildingListRequest implements AltetorRequest<BuildingListResponse> {
    private String username;

    public BuildingListRequest(String username) {
        this.username = username;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        // The helper's result is appended but the builder is never tested, so this method never
        // throws, even for an empty username.
        sb.append(RequestCheckUtil.notEmpty(username, "username"));
    }

    @Override
    public String getRequestURI() {
        return "/api/application/build/buildListV2";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        // For username "u1" the body is {"username":"u1"}.
        builder.append("{").append("\"username\":" + JsonUtil.toJson(username)).append("}");
        return builder.toString();
    }
}
