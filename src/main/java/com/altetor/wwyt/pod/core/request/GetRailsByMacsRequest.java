/*
 * Builds the request for the rail rules attached to a set of tags. The macs are passed as one
 * string rather than a list, and check() only requires that string to be non-empty.
 * getRequestBody() sends it JSON-encoded as a single string value.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.GetRailsByMacsResponse;

/**
 * 根据mac列表获取轨迹规则请求类
 *
 */
public class GetRailsByMacsRequest implements AltetorRequest<GetRailsByMacsResponse> {
    /**
     * Held as one string, so however many macs it lists, toJson turns it into a single JSON string
     * value, not an array.
     */
    private String macs;

    public GetRailsByMacsRequest(String macs) {
        this.macs = macs;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(macs, "macs"));

        // An empty or null macs string produces "macs can not be empty. " and error -90.
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/application/getRailsByMacs";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"macs\":" + JsonUtil.toJson(macs)).append("}");
        return builder.toString();
    }
}
