/*
 * Registers one blt device by MAC in a build, typed by BltAddV3Response. check rejects an empty
 * build id or MAC before the body is sent.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BltAddV3Response;

public class BltAddRequest implements AltetorRequest<BltAddV3Response> {
    private String buildId;
    private String mac;

    public BltAddRequest(String buildId, String mac) {
        this.buildId = buildId;
        this.mac = mac;
    }

    /**
     * Both checks are called, so when both values are empty, one -90 exception reports both
     * messages.
     */
    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        sb.append(RequestCheckUtil.notEmpty(mac, "mac"));

        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/devicesV3/blts/add";
    }

    /**
     * buildId "b1" and mac "m1" give {"buildId":"b1","mac":"m1"}.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "buildId" + "\":" + "\"" + buildId + "\"").append(",").append("\"" + "mac" + "\":" + "\"" + mac + "\"").append("}");
        return builder.toString();
    }
}
