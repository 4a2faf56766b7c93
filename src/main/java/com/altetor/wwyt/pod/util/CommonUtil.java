/*
 * Stateless helpers for list emptiness, time-window expiry, battery labels, Base64 text, set
 * difference and double conversion.
 */
package com.altetor.wwyt.pod.util;

import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonUtil {

    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean timeExpired(Long startTime, int timePeriodBySeconds){
        // Seconds become milliseconds first: startTime 1000 with period 5 ends at 6000, and only a
        // clock past 6000 counts as expired.
        if(startTime + timePeriodBySeconds * 1000L < System.currentTimeMillis()){
            return true;
        }
        return false;
    }

    public static String getBattery(Integer battery) {
        if(battery == null){
            return "未知";
        }
        switch (battery){
            case 0:
                return "0-25%";
            case 1:
                return "25-50%";
            case 2:
                return "50-75%";
            case 3:
                return "75-100%";
            default:
                return "未知";
        }
    }

    public static String base64Decode(String authorization) {
        // Invalid Base64 throws IllegalArgumentException; bytes become text with the platform
        // default charset.
        byte[] decodeBytes = Base64.getDecoder().decode(authorization);
        return new String(decodeBytes);
    }

    /**
     * 获取src中存在，但是target中不存在的元素（也就是获取src和target的差集）
     */
    public static Set<String> findSrcSetNotInTargetElement(Set<String> src, Set<String> target) {
        if(src == null) return new HashSet<String>(0);
        // A null target returns src itself rather than a copy, so changing the result changes the
        // caller's set.
        if(target == null) return src;
        Set<String> hashSet = Sets.newHashSet();

        src.forEach(e -> {
            if(!target.contains(e)){
                hashSet.add(e);
            }
        });
        return hashSet;
    }

    public static double getDoubleNumber(Double score) {
        // The exact decimal expansion parses back to the same double; null fails on unboxing, and
        // NaN or infinity throw NumberFormatException.
        BigDecimal bg = new BigDecimal(score);
        return Double.parseDouble(bg.toPlainString());
    }
}
