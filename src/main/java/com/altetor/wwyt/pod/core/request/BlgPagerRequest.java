/*
 * Requests one page of devices from the blgs endpoint for a build, typed by BlgPagerV3Response.
 * check bounds the paging values, and getRequestBody sends them with the build id.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BlgPagerV3Response;

public class BlgPagerRequest implements AltetorRequest<BlgPagerV3Response> {
    private String buildId;
    private int pageNum;
    private int numPerPage;

    public BlgPagerRequest(String buildId, int pageNum, int numPerPage) {
        this.buildId = buildId;
        this.pageNum = pageNum;
        this.numPerPage = numPerPage;
    }

    /**
     * pageNum is checked against 0, and numPerPage against both 0 and 101. Each failed check adds
     * its message, and one -90 exception carries them all.
     */
    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        sb.append(RequestCheckUtil.largerThan(0, pageNum, "page number"));
        sb.append(RequestCheckUtil.largerThan(0, numPerPage, "record size per page"));
        sb.append(RequestCheckUtil.smallerThan(101, numPerPage, "record size per page"));

        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/devicesV3/blgs";
    }

    /**
     * buildId "b1", page 2 and size 10 give {"buildId":"b1","pageNum":2,"numPerPage":10}.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "buildId" + "\":" + "\"" + buildId + "\"").append(",").append("\"" + "pageNum" + "\":" + pageNum).append(",").append("\"" + "numPerPage" + "\":" + numPerPage).append("}");
        return builder.toString();
    }
}
