/*
 * Builds the command that submits text content to one tag in a building. check() stops at the
 * first empty field among buildId, bltMac and content, and reports only that field.
 * getRequestBody() encodes the three string fields as JSON and writes the three numeric fields
 * wrapped in quotes.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BroadcastCmdResponse;
import com.altetor.wwyt.pod.core.util.StringUtils;

public class BroadcastCmdRequest implements AltetorRequest<BroadcastCmdResponse>  {

    private String buildId;
    private String bltMac;
    private int applicationAckReqType;
    private String content;
    private int cmdType;
    /**
     * Boxed, so it may be null, unlike the two int fields.
     */
    private Integer retryId;

    public BroadcastCmdRequest(String buildId, String bltMac, int applicationAckReqType, String content, int cmdType, Integer retryId) {
        this.buildId = buildId;
        this.bltMac = bltMac;
        this.applicationAckReqType = applicationAckReqType;
        this.content = content;
        this.cmdType = cmdType;
        this.retryId = retryId;
    }

    @Override
    public void check() throws ApiCheckException {
        // The checks run in order and each throws on its own, so when several fields are empty the
        // message names only the first.
        if (StringUtils.isEmpty(buildId)) {
            throw new ApiCheckException(-90, "buildId不能为空");
        }
        if (StringUtils.isEmpty(bltMac)) {
            throw new ApiCheckException(-90, "bltMac不能为空");
        }
        // applicationAckReqType, cmdType and retryId are not checked at all.
        if (StringUtils.isEmpty(content)) {
            throw new ApiCheckException(-90, "content不能为空");
        }

    }

    @Override
    public String getRequestURI() {
        return "/api/cmd/textSubmit";
    }

    @Override
    public String getRequestBody() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"buildId\":" + JsonUtil.toJson(buildId)).append(",");
        sb.append("\"bltMac\":" + JsonUtil.toJson(bltMac)).append(",");
        // Numbers are written as JSON strings: applicationAckReqType 1 becomes
        // "applicationAckReqType":"1".
        sb.append("\"applicationAckReqType\":\"" + applicationAckReqType + "\"").append(",");
        sb.append("\"content\":" + JsonUtil.toJson(content)).append(",");
        // Plain string concatenation is used here, so a null retryId appears as the text null
        // inside the quotes.
        sb.append("\"retryId\":\"" + retryId + "\"").append(",");
        // Last field, so no comma follows before the closing brace.
        sb.append("\"cmdType\":\"" + cmdType + "\"");
        sb.append("}");
        return sb.toString();
    }
}
