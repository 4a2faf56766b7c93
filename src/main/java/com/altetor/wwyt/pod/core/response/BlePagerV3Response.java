/*
 * Typed platform response whose payload is a raw fastjson JSONObject holding one page of ble
 * stations.
 */
package com.altetor.wwyt.pod.core.response;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * ble基站分页查询应答，data为分页数据(pageNum、numPerPage、totalCount、recordList)
 */
public class BlePagerV3Response extends AbstractAltetorResponse<JSONObject> {

    private static final long serialVersionUID = 1L;

    public BlePagerV3Response() {
        super();
    }
}
