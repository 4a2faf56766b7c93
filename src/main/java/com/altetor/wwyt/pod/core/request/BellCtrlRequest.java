/*
 * Switches the voice and light output of one alarm bell device in a build, typed by
 * BellCtrlResponse. The flag is validated in check and sent as a bare number in the body.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BellCtrlResponse;

public class BellCtrlRequest implements AltetorRequest<BellCtrlResponse> {
    private String buildId;
    private String mac;
    private int voiceLightFlag;

    public BellCtrlRequest(String buildId, String mac, int voiceLightFlag) {
        this.buildId = buildId;
        this.mac = mac;
        this.voiceLightFlag = voiceLightFlag;
    }

    /**
     * The bounds -1 and 2 fence voiceLightFlag on both sides. Messages from all four checks chain
     * onto one builder, and any text gives code -90.
     */
    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"))
        .append(RequestCheckUtil.notEmpty(mac, "mac"))
        .append(RequestCheckUtil.largerThan(-1, voiceLightFlag, "on off flag"))
        .append(RequestCheckUtil.smallerThan(2, voiceLightFlag, "on off flag"));

        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/devices/alarmBellCtrl";
    }

    /**
     * For buildId "b1", mac "m1" and flag 1, the body is
     * {"buildId":"b1","mac":"m1","voiceLightFlag":1}.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "buildId" + "\":" + "\"" + buildId + "\"").append(",").append("\"" + "mac" + "\":" + "\"" + mac + "\"").append(",").append("\"" + "voiceLightFlag" + "\":" + voiceLightFlag).append("}");
        return builder.toString();
    }
}
