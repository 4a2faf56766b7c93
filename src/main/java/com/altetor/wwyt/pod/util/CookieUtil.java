/*
 * Matches names exactly and case-sensitively; when several cookies share the name, the first in
 * the array wins.
 */
package com.altetor.wwyt.pod.util;

import javax.servlet.http.Cookie;

/**
 * Cookie 工具
 */
public class CookieUtil {

    /**
     * 按名称取 cookie 的值, null when absent
     */
    public static String getCookie(Cookie[] cookies, String name) {
        if (cookies == null || name == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            if (name.equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        return null;
    }
}
