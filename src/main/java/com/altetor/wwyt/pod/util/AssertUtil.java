/*
 * Throws PodBizException with msg when flag is true; a null flag fails on unboxing.
 */
package com.altetor.wwyt.pod.util;

import com.altetor.wwyt.pod.exception.PodBizException;

public class AssertUtil {
    public static void isTrue(Boolean flag, String msg) {
        if(flag){
            throw new PodBizException(msg);
        }
    }
}
