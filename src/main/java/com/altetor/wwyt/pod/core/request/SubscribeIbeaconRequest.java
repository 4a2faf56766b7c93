/*
 * Builds the request that subscribes a server URL to the iBeacon scans of a building. check()
 * requires all three string fields to be non-empty and reports all failures in one message.
 * getRequestBody() encodes buildId and serverUrl as JSON strings but inserts ibeacons as raw text.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.SubscribeIbeaconResponse;

/**
 * 订阅应用
 *
 */
public class SubscribeIbeaconRequest implements AltetorRequest<SubscribeIbeaconResponse> {
    // 建筑物ID
    private String buildId;
    private String serverUrl;
    /**
     * Inserted into the body unencoded, so it must already hold JSON text such as an array.
     */
    private String ibeacons;

    /**
     * Leaves every field null, and no setters are declared, so check() always rejects an instance
     * built this way.
     */
    public SubscribeIbeaconRequest() {
    }

    public SubscribeIbeaconRequest(String buildId, String serverUrl, String ibeacons) {
        this.buildId = buildId;
        this.serverUrl = serverUrl;
        this.ibeacons = ibeacons;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "buildId"))
            .append(RequestCheckUtil.notEmpty(serverUrl, "serverUrl"))
            .append(RequestCheckUtil.notEmpty(ibeacons, "ibeacons"));
        // For example, an empty serverUrl alone gives "serverUrl can not be empty. " with error
        // -90.
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/subscribe/v2/scanIbeacon";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{")
            .append("\"buildId\":" + JsonUtil.toJson(buildId) + ",")
            .append("\"serverUrl\":" + JsonUtil.toJson(serverUrl) + ",")
            .append("\"ibeacons\":" + ibeacons)
            .append("}");
        return builder.toString();
    }
}
