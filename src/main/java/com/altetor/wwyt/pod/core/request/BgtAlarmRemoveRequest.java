/*
 * Asks a set of broadcast devices, given by MAC within a build, to run the alarm-remove voice
 * broadcast, typed by BgtOneVoiceBroadcastResponse. check must pass before getRequestBody is
 * called, because that method reads macs directly.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BgtOneVoiceBroadcastResponse;

import java.util.List;

/**
 * desc:解除告警的语音广播接口
 *
 */

public class BgtAlarmRemoveRequest implements AltetorRequest<BgtOneVoiceBroadcastResponse> {
    private String buildId;
    private List<String> macs;

    /**
     * Stops at the first failure and throws a message-only ApiCheckException, rather than
     * collecting messages under a -90 code.
     */
    @Override
    public void check() throws ApiCheckException {
        if (buildId == null || buildId.length() == 0)
            throw new ApiCheckException("buildId不能为空");
        if (macs == null || macs.size() == 0)
            throw new ApiCheckException("macs不能为空");
    }

    @Override
    public String getRequestURI() {
        return "/api/device-bgt/alarm-remove";
    }

    /**
     * Quotes each MAC and puts a comma after all but the last, so ["a","b"] becomes "a","b" inside
     * the brackets. A null list throws NullPointerException here.
     */
    @Override
    public String getRequestBody() {
        StringBuilder macsStr = new StringBuilder();
        for (int i = 0; i < macs.size(); i++) {
            if (i != macs.size() - 1)
                macsStr.append("\"").append(macs.get(i)).append("\"").append(",");
            else macsStr.append("\"").append(macs.get(i)).append("\"");
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"buildId");
        builder.append("\":");
        // buildId is appended with no quotes added here.
        builder.append(buildId);
        builder.append(",");
        builder.append("\"macs");
        builder.append("\":");
        builder.append("[" + macsStr.toString() + "]");
        builder.append("}");
        return builder.toString();
    }

    public BgtAlarmRemoveRequest(String buildId, List<String> macs) {
        this.buildId = buildId;
        this.macs = macs;
    }
}
