/*
 * Typed platform response whose payload is a raw fastjson JSONObject holding one page of antenna
 * data.
 */
package com.altetor.wwyt.pod.core.response;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * 触发天线分页查询应答，data为分页数据(pageNum、numPerPage、totalCount、recordList)
 */
public class AntennaPagerResponse extends AbstractAltetorResponse<JSONObject> {

    private static final long serialVersionUID = 1L;

    public AntennaPagerResponse() {
        super();
    }
}
