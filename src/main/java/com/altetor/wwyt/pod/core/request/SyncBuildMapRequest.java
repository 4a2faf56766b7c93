/*
 * Builds the request that pulls building map information using a licence value. check() rejects an
 * empty licence with error -90. getRequestBody() sends the licence JSON-encoded as the body's only
 * key.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.SyncBuildMapResponse;

/**
 * 同步建筑图到本地请求类
 *
 */
public class SyncBuildMapRequest implements AltetorRequest<SyncBuildMapResponse> {

    private String licence;

    public SyncBuildMapRequest(String licence) {
        this.licence = licence;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        // The licence is the only input, so there is a single rule; the builder pattern matches
        // the other request classes.
        sb.append(RequestCheckUtil.notEmpty(licence, "licence"));
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/application/syncBuildInfos";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        // For licence "L1" the body is {"licence":"L1"}.
        builder.append("{").append("\"licence\":" + JsonUtil.toJson(licence)).append("}");
        return builder.toString();
    }
}
