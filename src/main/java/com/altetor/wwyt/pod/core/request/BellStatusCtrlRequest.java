/*
 * Sends a bell control command for one device in a build to the V2 endpoint, typed by
 * BellStatusCtrlResponse. Unlike the int-based control request, its flag is a nullable Integer
 * that check does not validate.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BellStatusCtrlResponse;

/**
 * BELL控制请求
 */
public class BellStatusCtrlRequest implements AltetorRequest<BellStatusCtrlResponse> {
    private String buildId;
    private String mac;
    private Integer voiceLightFlag;

    /**
     * The sn argument is stored as mac and flag as voiceLightFlag, and both are sent under those
     * names.
     */
    public BellStatusCtrlRequest(String buildId, String sn, Integer flag) {
        this.buildId = buildId;
        this.mac = sn;
        this.voiceLightFlag = flag;
    }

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
        return "/api/devices/alarmBellCtrlV2";
    }

    /**
     * String concatenation writes a null flag as null, giving for example
     * {"buildId":"b1","mac":"m1","voiceLightFlag":null}.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "buildId" + "\":" + "\"" + buildId + "\"").append(",").append("\"" + "mac" + "\":" + "\"" + mac + "\"").append(",").append("\"" + "voiceLightFlag" + "\":" + voiceLightFlag + "").append("}");
        return builder.toString();
    }

}
