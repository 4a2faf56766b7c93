/*
 * Request for a tag's track history over a time range. check validates the building, the tag id
 * and both bounds. getRequestBody writes the bounds as plain millisecond numbers. Checks collect
 * every problem and throw one ApiCheckException with code -90.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.UserPathResponse;

/**
 * 查询标签在一段时间内的历史轨迹
 */
public class UserPathRequest implements AltetorRequest<UserPathResponse> {

    private String buildId;
    /**
     * 标签mac
     */
    private String userId;
    private Long startTime;
    private Long endTime;

    /**
     * @param buildId   建筑id
     * @param userId    标签mac
     * @param startTime 开始时间(毫秒)
     * @param endTime   结束时间(毫秒)
     */
    public UserPathRequest(String buildId, String userId, Long startTime, Long endTime) {
        this.buildId = buildId;
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        sb.append(RequestCheckUtil.notEmpty(userId, "user id"));
        sb.append(RequestCheckUtil.notNull(startTime, "start time"));
        sb.append(RequestCheckUtil.notNull(endTime, "end time"));
        // The order test runs only when no earlier check failed, because unboxing a null startTime
        // or endTime would throw NullPointerException. Equal start and end times pass.
        if (sb.length() == 0 && startTime > endTime) {
            sb.append("start time must not be after end time. ");
        }
        // The message gathers all failures; for example, a null start time and an empty user id
        // appear together.
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/datacenter/user/path";
    }

    @Override
    public String getRequestBody() {
        // For buildId "b", userId "m", start 1000 and end 2000, the body is
        // {"buildId":"b","userId":"m","startTime":1000,"endTime":2000}.
        return "{\"buildId\":" + JsonUtil.toJson(buildId)
                + ",\"userId\":" + JsonUtil.toJson(userId)
                + ",\"startTime\":" + startTime
                + ",\"endTime\":" + endTime + "}";
    }
}
