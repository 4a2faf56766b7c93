/*
 * Fetches the details of a single base station by MAC, typed by BltFuncResponse. Only the MAC is
 * sent, with no build id.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BltFuncResponse;

/**
 * 单个基站信息详情接口
 */
public class BlgFuncRequest implements AltetorRequest<BltFuncResponse> {

    private String mac;

    public BlgFuncRequest(String mac) {
        this.mac = mac;
    }

    /**
     * Throws straight away with code -90 when StringUtil.isEmpty reports the MAC as empty.
     */
    @Override
    public void check() throws ApiCheckException {
        if (StringUtil.isEmpty(mac)) {
            throw new ApiCheckException(-90, "mac不能为空");
        }

    }

    @Override
    public String getRequestURI() {
        return "/api/devicesV3/bltFuncV2";
    }

    /**
     * MAC "m1" gives {"mac":"m1"}.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"mac");
        builder.append("\":\"");
        builder.append(mac);
        builder.append("\"");
        builder.append("}");
        return builder.toString();
    }

}
