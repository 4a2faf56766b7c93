/*
 * Asks the server to delete the area identified by uuid within a build, typed by AreaDelResponse.
 * check must pass before the body is built.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.response.AreaDelResponse;

public class AreaDelRequest implements AltetorRequest<AreaDelResponse> {
    private String buildId;
    private String uuid;

    public AreaDelRequest(String buildId, String uuid) {
        this.buildId = buildId;
        this.uuid = uuid;
    }

    /**
     * Both fields are tested with notEmpty, and the build id message uses the label "build_id".
     * Any collected text raises code -90.
     */
    @Override
    public void check() throws ApiCheckException {
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build_id"));
        sb.append(RequestCheckUtil.notEmpty(uuid, "uuid"));

        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/areas/del";
    }

    /**
     * Appends each field's value directly after its key, with no quote characters added by this
     * method.
     */
    @Override
    public String getRequestBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"" + "buildId" + "\":" + buildId).append(",").append("\"" + "uuid" + "\":" + uuid).append("}");
        return builder.toString();
    }
}
