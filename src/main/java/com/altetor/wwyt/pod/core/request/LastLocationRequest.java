/*
 * Builds the history query for one building over a time range, optionally narrowed to one user.
 * check() performs no validation. getRequestBody() chooses between two body shapes depending on
 * whether a mac was given, and sends the mac under the key userId.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.LastLocationResponse;

/**
 * 上次位置请求类
 *
 */
public class LastLocationRequest implements AltetorRequest<LastLocationResponse> {

    private String mac;
    private String buildId;
    private long startTime;
    private long endTime;

    /**
     * startTime is taken as a boxed Long and unboxed into the field, so passing null throws
     * NullPointerException here.
     */
    public LastLocationRequest(String mac, String buildId, Long startTime, long endTime) {
        this.mac = mac;
        this.buildId = buildId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void check() throws ApiCheckException {
    }

    @Override
    public String getRequestURI() {
        return "/api/datacenter/user/userIdsHistory";
    }

    @Override
    public String getRequestBody() {

        StringBuilder builder = new StringBuilder();

        // With no mac the userId key is left out entirely. For example, buildId "b1" with times
        // 100 and 200 gives {"buildId":"b1","startTime":"100","endTime":200}.
        if (StringUtil.isEmpty(mac)) {
            builder.append("{").append("\"buildId\":" + JsonUtil.toJson(buildId))
                .append(",\"startTime\":\"" + startTime)
                .append("\",\"endTime\":" + endTime)
                .append("}");
        } else {
            // Given mac "m1", the same times give
            // {"userId":"m1","buildId":"b1","startTime":"100","endTime":200}, so startTime is a
            // JSON string while endTime is a number.
            builder.append("{").append("\"userId\":" + JsonUtil.toJson(mac))
                .append(",\"buildId\":" + JsonUtil.toJson(buildId))
                .append(",\"startTime\":\"" + startTime)
                .append("\",\"endTime\":" + endTime)
                .append("}");
        }

        return builder.toString();
    }
}
