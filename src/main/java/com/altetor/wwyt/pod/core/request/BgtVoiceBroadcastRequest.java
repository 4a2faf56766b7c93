/*
 * Asks a set of broadcast devices in a build to play a chosen voice, typed by
 * BgtOneVoiceBroadcastResponse. The voice comes from a BgtOneVoiceTypeEnum constant, and its voice
 * number is what gets sent. check guards the three inputs that getRequestBody later dereferences.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.request.enums.BgtOneVoiceTypeEnum;
import com.altetor.wwyt.pod.core.response.BgtOneVoiceBroadcastResponse;

import java.util.List;

/**
 * desc:语音广播请求
 *
 */

public class BgtVoiceBroadcastRequest implements AltetorRequest<BgtOneVoiceBroadcastResponse> {
    private String buildId;
    private BgtOneVoiceTypeEnum bgtOneVoiceTypeEnum;
    private List<String> macs;

    /**
     * Tests buildId, then macs, then the enum, and throws on the first one missing. The enum's
     * message calls it voiceNumber, matching the body key.
     */
    @Override
    public void check() throws ApiCheckException {
        if (buildId == null || buildId.length() == 0)
            throw new ApiCheckException("buildId不能为空");
        if (macs == null || macs.size() == 0)
            throw new ApiCheckException("macs不能为空");
        if (bgtOneVoiceTypeEnum == null)
            throw new ApiCheckException("voiceNumber不能为空");
    }

    public BgtVoiceBroadcastRequest(String buildId, BgtOneVoiceTypeEnum bgtOneVoiceTypeEnum, List<String> macs) {
        this.buildId = buildId;
        this.bgtOneVoiceTypeEnum = bgtOneVoiceTypeEnum;
        this.macs = macs;
    }

    @Override
    public String getRequestURI() {
        return "/api/device-bgt/voice-broadcast";
    }

    @Override
    public String getRequestBody() {
        // Builds the MAC list the same way as the alarm-remove request: each entry quoted, with
        // commas between entries and none after the last.
        StringBuilder macsStr = new StringBuilder();
        for (int i = 0; i < macs.size(); i++) {
            if (i != macs.size() - 1)
                macsStr.append("\"").append(macs.get(i)).append("\"").append(",");
            else macsStr.append("\"").append(macs.get(i)).append("\"");
        }
        // With buildId "b1" and macs ["m1","m2"], the result is
        // {"buildId":"b1","voiceNumber":N,"macs":["m1","m2"]}, where N is whatever getVoiceNumber
        // returns.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"buildId");
        builder.append("\":\"");
        builder.append(buildId);
        builder.append("\",");
        builder.append("\"voiceNumber");
        builder.append("\":");
        builder.append(bgtOneVoiceTypeEnum.getVoiceNumber());
        builder.append(",");
        builder.append("\"macs");
        builder.append("\":");
        builder.append("[" + macsStr.toString() + "]");
        builder.append("}");
        return builder.toString();
    }
}
