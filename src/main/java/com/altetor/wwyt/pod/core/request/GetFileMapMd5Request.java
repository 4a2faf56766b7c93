/*
 * Builds the request for the MD5 codes of a building's FMap files for one user. check() requires
 * both username and buildId to be non-empty, reporting both failures together. getRequestBody()
 * writes the two values JSON-encoded under the keys username and buildId.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.GetFileMapMd5Response;

/**
 * 获取FMap的MD5码请求类
 *
 */
public class GetFileMapMd5Request implements AltetorRequest<GetFileMapMd5Response> {
    private String username;
    private String buildId;

    public GetFileMapMd5Request(String username, String buildId) {
        this.username = username;
        this.buildId = buildId;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        // Both results are appended before the length test, so a single exception names every
        // empty field.
        sb.append(RequestCheckUtil.notEmpty(username, "username"))
            .append(RequestCheckUtil.notEmpty(buildId, "buildId"));
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/application/build/getFmapFilesMd5";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        // The separating comma is appended inside the first string, not as a separate call, so the
        // body reads {"username":...,"buildId":...}.
        builder.append("{").append("\"username\":" + JsonUtil.toJson(username) + ",")
            .append("\"buildId\":" + JsonUtil.toJson(buildId)).append("}");
        return builder.toString();
    }
}
