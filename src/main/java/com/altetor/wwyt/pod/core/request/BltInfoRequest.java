/*
 * Builds the request that looks up tag information by mac ID. check() rejects a missing tag list,
 * getRequestURI() names the endpoint, and getRequestBody() places the JSON-encoded list under the
 * key macList. Lombok generates the getters, setters and both constructors, so macList can also be
 * set after construction.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BltInfoResponse;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 根据标签ID(mac)查询标签信息
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BltInfoRequest implements AltetorRequest<BltInfoResponse> {
    /** 标签ID，可同时查询多个标签 */
    private List<String> macList;

    @Override
    public void check() throws ApiCheckException {
        if (CollectionUtils.isEmpty(macList)) {
            // Error code -90 is the input-check code used by every request class shown here.
            throw new ApiCheckException(-90, "查询标签不能为空");
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/devicesV3/bltInfoByMac";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // The list is encoded as one value, so for macList ["a1","b2"] the body has the form
        // {"macList":[...]} with both IDs inside.
        builder.append("\"macList\":" + JsonUtil.toJson(macList)).append("}");
        return builder.toString();
    }
}
