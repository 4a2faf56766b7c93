/*
 * Asks for one page of trigger antennas in a build, typed by AntennaPagerResponse. The caller
 * supplies a page number and page size, check validates them, and getRequestBody sends them with
 * the build id.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.AntennaPagerResponse;

public class AntennaPagerRequest implements AltetorRequest<AntennaPagerResponse> {
    private String buildId;
    private int pageNum;
    private int numPerPage;

    public AntennaPagerRequest(String buildId, int pageNum, int numPerPage) {
        this.buildId = buildId;
        this.pageNum = pageNum;
        this.numPerPage = numPerPage;
    }

    /**
     * Collects every RequestCheckUtil message into one -90 exception. Unlike the V3 pagers in this
     * package, numPerPage gets no upper bound here.
     */
    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        sb.append(RequestCheckUtil.largerThan(0, pageNum, "page number"));
        sb.append(RequestCheckUtil.largerThan(0, numPerPage, "record size per page"));

        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/devicesV2/triggerAntennas";
    }

    /**
     * Numbers go in unquoted and buildId quoted, so buildId "b1", page 2 and size 20 give
     * {"buildId":"b1","pageNum":2,"numPerPage":20}.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "buildId" + "\":" + "\"" + buildId + "\"").append(",").append("\"" + "pageNum" + "\":" + pageNum).append(",").append("\"" + "numPerPage" + "\":" + numPerPage).append("}");
        return builder.toString();
    }
}
