/*
 * Builds a request that asks for the alarm bell status of one device in a build, typed by
 * AlarmBellStatusResponse. check validates both identifiers before the fixed URI and the JSON body
 * are used.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.AlarmBellStatusResponse;

public class AlarmBellStatusRequest implements AltetorRequest<AlarmBellStatusResponse> {
    private String buildId;
    private String mac;

    public AlarmBellStatusRequest(String buildId, String mac) {
        this.buildId = buildId;
        this.mac = mac;
    }

    /**
     * Appends the text from both notEmpty checks and throws one ApiCheckException with code -90 if
     * any text was collected, so the caller sees both problems at once.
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
        return "/api/devices/alarmBellStatus";
    }

    /**
     * Both values are quoted, so buildId "b1" and mac "m1" give {"buildId":"b1","mac":"m1"}.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "buildId" + "\":" + "\"" + buildId + "\"").append(",").append("\"" + "mac" + "\":" + "\"" + mac + "\"").append("}");
        return builder.toString();
    }
}
