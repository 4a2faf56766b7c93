/*
 * Provides static validators that return an empty string on success and an error sentence on
 * failure. Each error sentence ends with ". " so that several results can be appended into one
 * builder. The request classes append the results, then throw ApiCheckException when the builder's
 * length is above zero.
 */
package com.altetor.wwyt.pod.core.request;

import com.altetor.wwyt.pod.core.util.StringUtils;

import java.util.Collection;

/**
 * 定义了一些工具方法，用于检测输入的有效性
 * 
 * 
 */
public class RequestCheckUtil {
    /**
     * Returning this empty value, not null, lets callers append every result blindly and test only
     * the total length.
     */
    private static final String NO_ERROR = "";

    public static String notNull(Object obj, String info) {

        if (obj == null) {
            return info + " can not be null. ";
        }

        return NO_ERROR;
    }

    /**
     * Empty is judged by StringUtils.isEmpty; a failure reads, for example, "buildId can not be
     * empty. ".
     */
    public static String notEmpty(String str, String info) {
        if (StringUtils.isEmpty(str)) {
            return info + " can not be empty. ";
        }

        return NO_ERROR;
    }

    public static String largerThan(long limit, long target, String info) {

        // The limit itself fails: largerThan(0, 0, "page number") returns "page number must be
        // larger than 0. ".
        if (target <= limit) {
            return info + " must be larger than " + limit + ". ";
        }

        return NO_ERROR;
    }

    public static String smallerThan(long limit, long target, String info) {

        // The limit is exclusive, so smallerThan(101, 101, ...) fails and 100 passes.
        if (target >= limit) {
            return info + " must be smaller than " + limit + ". ";
        }

        return NO_ERROR;
    }

    public static String notEmpty(Collection<?> collection, String info) {

        // A null collection and a zero-size collection give the same message.
        if (null == collection || collection.size() == 0) {

            return String.format("%s can not be empty. ", info);
        }

        return NO_ERROR;
    }

}
