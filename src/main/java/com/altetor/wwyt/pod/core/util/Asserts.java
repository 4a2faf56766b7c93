/*
 * Static argument checks that throw IllegalArgumentException when an object is null or a string
 * fails StringUtils.isEmpty; the one-argument overloads pass a fixed message, and the private
 * constructor prevents instances.
 */
package com.altetor.wwyt.pod.core.util;

/**
 * 各种断言操作
 */
public final class Asserts {

    private Asserts() {
    }


    public static final void notNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static final void notNull(Object obj) {
        notNull(obj, "input can't be null");
    }

    public static final void notEmpty(String str, String message) {
        if (StringUtils.isEmpty(str)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static final void notEmpty(String str) {
        notEmpty(str, "input can not be null");
    }
}
