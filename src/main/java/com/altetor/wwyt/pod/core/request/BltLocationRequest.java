/*
 * Builds the location polling request for a list of tag macs. The constructor fixes timePeriod at
 * -1. check() rejects a null or empty list. getRequestBody() hand-assembles a JSON array from the
 * macs together with that period.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BltLocationResponse;

import java.util.List;

/**
 * 定位轮询请求封装
 */
public class BltLocationRequest implements AltetorRequest<BltLocationResponse> {
    private List<String> macList;
    private Integer timePeriod;

    public BltLocationRequest(List<String> macList) {
        this.macList = macList;
        // No other value can be set: there is no setter and no second constructor.
        this.timePeriod = -1;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
        // Only this test can fire, because sb is still empty at the check above it.
        if (this.macList == null || this.macList.size() == 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/WebLocate/locateResultsV3";
    }

    @Override
    public String getRequestBody() {
        StringBuilder macsStr = new StringBuilder();
        for (String m : macList) {
            // Each mac is encoded on its own and followed by a comma, so ["a","b"] first yields
            // the text "a","b", with a trailing comma.
            macsStr.append(JsonUtil.toJson(m)).append(",");
        }
        // This drops the last trailing comma. On an empty list the index would be -1 and throw, so
        // the method relies on a non-empty list, which only check() enforces.
        macsStr.deleteCharAt(macsStr.length() - 1);
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"macs\":[" + macsStr.toString() + "],")
            .append("\"timePeriod\":" + this.timePeriod).append("}");
        return builder.toString();
    }
}
