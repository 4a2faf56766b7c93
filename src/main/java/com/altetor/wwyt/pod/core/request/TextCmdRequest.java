/*
 * Platform request that submits a text command to one or more tags. The caller builds it, runs
 * check to reject empty required strings with code -90, then uses getRequestURI and getRequestBody
 * to send it. The body is assembled by hand: string fields are JSON-encoded and numeric fields are
 * written as bare numbers.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.TextCmdResponse;

/**
 * 向一个或多个标签下发文本指令。bltMac 可为逗号分隔的多个mac，应答中每个标签一个下发任务。
 */
public class TextCmdRequest implements AltetorRequest<TextCmdResponse> {

    private String buildId;
    /**
     * 标签mac，多个用逗号分隔
     */
    private String bltMac;
    /**
     * 回执类型
     */
    private int applicationAckReqType;
    private String content;
    private int cmdType;
    /**
     * 指令id，重发时为原指令id
     */
    private Integer retryId;

    /**
     * The constructor stores values as given; empty fields are caught only when check runs.
     */
    public TextCmdRequest(String buildId, String bltMac, int applicationAckReqType, String content, int cmdType, Integer retryId) {
        this.buildId = buildId;
        this.bltMac = bltMac;
        this.applicationAckReqType = applicationAckReqType;
        this.content = content;
        this.cmdType = cmdType;
        this.retryId = retryId;
    }

    @Override
    public void check() throws ApiCheckException {
        // Every notEmpty result is appended, so one exception can report several missing fields
        // together instead of only the first.
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        sb.append(RequestCheckUtil.notEmpty(bltMac, "blt mac"));
        sb.append(RequestCheckUtil.notEmpty(content, "content"));
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/cmd/textSubmitV2";
    }

    @Override
    public String getRequestBody() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Strings go through JsonUtil.toJson so quotes and escaping in the content are encoded; a
        // null value is passed to that call unchanged.
        sb.append("\"buildId\":").append(JsonUtil.toJson(buildId)).append(",");
        sb.append("\"bltMac\":").append(JsonUtil.toJson(bltMac)).append(",");
        sb.append("\"applicationAckReqType\":").append(applicationAckReqType).append(",");
        sb.append("\"content\":").append(JsonUtil.toJson(content)).append(",");
        sb.append("\"cmdType\":").append(cmdType);
        // The retryId key is left out entirely when null. With retryId 7 the body ends with
        // ,"retryId":7}.
        if (retryId != null) {
            sb.append(",\"retryId\":").append(retryId);
        }
        sb.append("}");
        return sb.toString();
    }
}
