/*
 * Requests one page of iBeacon devices for a build, typed by BeaconPagerV3Response. check bounds
 * the page number and size, then getRequestBody sends them with the build id.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.BeaconPagerV3Response;

public class BeaconPagerRequest implements AltetorRequest<BeaconPagerV3Response> {
    private String buildId;
    private int pageNum;
    private int numPerPage;

    public BeaconPagerRequest(String buildId, int pageNum, int numPerPage) {
        this.buildId = buildId;
        this.pageNum = pageNum;
        this.numPerPage = numPerPage;
    }

    /**
     * Adds a smallerThan check with bound 101 on numPerPage on top of the checks against 0, so the
     * page size is bounded on both sides. All failures are reported together under code -90.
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
        return "/api/devicesV3/ibeacons";
    }

    /**
     * buildId "b1", page 1 and size 100 give {"buildId":"b1","pageNum":1,"numPerPage":100}.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "buildId" + "\":" + "\"" + buildId + "\"").append(",").append("\"" + "pageNum" + "\":" + pageNum).append(",").append("\"" + "numPerPage" + "\":" + numPerPage).append("}");
        return builder.toString();
    }
}
