/*
 * Spring component with guard methods that throw ApiException carrying the fixed status string
 * "error" and a caller-supplied error code and message when a value or collection is empty.
 */
package com.altetor.wwyt.api.common;

import com.altetor.wwyt.api.exception.ApiException;

import java.util.Collection;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * API v1 公共数据校验: 校验不通过时抛出 ApiException, 由异常解析器按错误码返回
 */
@Component
public class ApiIfCommonData {

    private static final String ERROR = "error";

    /**
     * 数据为空(null 或空字符串)时抛出对应错误码
     */
    public void objectDataIfIsNull(Object data, int errorCode, String errmsg) {
        // Spring's StringUtils.isEmpty(Object) is true only for null or an empty String, so a
        // blank string, 0 or any other object passes.
        if (StringUtils.isEmpty(data)) {
            throw new ApiException(ERROR, errorCode, errmsg);
        }
    }

    /**
     * 直接抛出对应错误码
     */
    public void objectDataIfIsNull(int errorCode, String errmsg) {
        throw new ApiException(ERROR, errorCode, errmsg);
    }

    /**
     * 集合为空时抛出对应错误码
     */
    public void listDataIfIsNull(Collection<?> data, int errorCode, String errmsg) {
        if (data == null || data.isEmpty()) {
            throw new ApiException(ERROR, errorCode, errmsg);
        }
    }
}
