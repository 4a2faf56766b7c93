/*
 * Builds the paged query for the tags in one building. check() gathers every failed rule into one
 * message through RequestCheckUtil before throwing. getRequestBody() writes buildId as encoded
 * JSON and writes the two page numbers as bare JSON numbers.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BltPagerV3Response;

/**
 * 定义分页查询的请求类
 *
 */
public class BltPagerRequest implements AltetorRequest<BltPagerV3Response> {
    private String buildId;
    /**
     * 1-based page index, as check() demands a value above 0.
     */
    private int pageNum;
    /**
     * Allowed range is 1 to 100 inclusive, enforced by the two bounds checks in check().
     */
    private int numPerPage;

    public BltPagerRequest(String buildId, int pageNum, int numPerPage) {
        this.buildId = buildId;
        this.pageNum = pageNum;
        this.numPerPage = numPerPage;
    }

    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        // Each helper returns "" on success, so the builder only grows when a rule fails. For
        // example, an empty buildId with pageNum 0 yields "build id can not be empty. page number
        // must be larger than 0. ".
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        sb.append(RequestCheckUtil.largerThan(0, pageNum, "page number"));
        sb.append(RequestCheckUtil.largerThan(0, numPerPage, "record size per page"));
        // The bound is exclusive, so 100 passes and 101 fails.
        sb.append(RequestCheckUtil.smallerThan(101, numPerPage, "record size per page"));

        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/devicesV3/blts";
    }

    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"buildId\":" + JsonUtil.toJson(buildId)).append(",")
            .append("\"pageNum\":" + pageNum).append(",")
            .append("\"numPerPage\":" + numPerPage).append("}");
        return builder.toString();
    }
}
