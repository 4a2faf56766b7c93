/*
 * Treats a request as AJAX when its content type is exactly application/json or it carries any
 * X-Requested-With header.
 */
package com.altetor.wwyt.core.common.util;

import javax.servlet.http.HttpServletRequest;

public class HttpUtils {

    public static boolean isAjaxRequest(HttpServletRequest request) {
        return "application/json".equals(request.getContentType()) || request.getHeader("X-Requested-With") != null;
    }
}
