/*
 * Helpers that subclass controllers use to read request parameters as trimmed text or as integers.
 */
package com.altetor.wwyt.pod.controller;

import javax.servlet.http.HttpServletRequest;

/**
 * 定位模块控制器基类：读取请求参数
 */
public class PodBaseController {

    /**
     * 取请求参数，去掉首尾空白；参数不存在或为空白时返回 null
     */
    protected String getPara(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        if (value == null) {
            return null;
        }
        // Trimming happens before the empty check, so "  " gives null and " 7 " gives "7".
        value = value.trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * 取整数参数；参数不存在或不是整数时返回 null
     */
    protected Integer getParaToInt(HttpServletRequest request, String name) {
        String value = getPara(request, name);
        if (value == null) {
            return null;
        }
        // The value comes through getPara, so " 12 " parses to 12, while "abc" or a number beyond
        // the int range gives null instead of an exception.
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
