/*
 * Request that asks the platform for a building's application licence, keyed by building id and
 * product code. check rejects empty values with code -90 before sending, and getRequestBody
 * JSON-encodes both strings into a two-field object.
 */
package com.altetor.wwyt.pod.core.request.applicence;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.request.RequestCheckUtil;
import com.altetor.wwyt.pod.core.response.applicence.GetBuildAppLicenceResponse;

/**
 * 向开放平台获取建筑的应用licence(加密串)
 */
public class GetBuildAppLicenceRequest implements AltetorRequest<GetBuildAppLicenceResponse> {

    private String buildId;
    /**
     * 应用产品编码，如 staffonduty
     */
    private String productCode;

    public GetBuildAppLicenceRequest(String buildId, String productCode) {
        this.buildId = buildId;
        this.productCode = productCode;
    }

    @Override
    public void check() throws ApiCheckException {
        // Both checks run before any throw, so one exception can name both missing fields.
        StringBuilder sb = new StringBuilder();
        sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
        sb.append(RequestCheckUtil.notEmpty(productCode, "product code"));
        if (sb.length() > 0) {
            throw new ApiCheckException(-90, sb.toString());
        }
    }

    @Override
    public String getRequestURI() {
        return "/api/application/build/appLicence";
    }

    @Override
    public String getRequestBody() {
        // For buildId "b" and productCode "p", the body is {"buildId":"b","productCode":"p"}.
        return "{\"buildId\":" + JsonUtil.toJson(buildId) + ",\"productCode\":" + JsonUtil.toJson(productCode) + "}";
    }
}
