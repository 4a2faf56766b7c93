/*
 * Rounds a double half-up to a fixed number of decimals and returns it as text; main only prints
 * sample results.
 */
package com.altetor.wwyt.core.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.util.Assert;

public class NumberUtils {

    public static void main(String[] args) {
        System.out.println(NumberUtils.keepDigits(0.000,2));
        System.out.println(NumberUtils.keepDigits(0.100,2));
        System.out.println(NumberUtils.keepDigits(0.010,2));
        System.out.println(NumberUtils.keepDigits(0.001,2));
        System.out.println(NumberUtils.keepDigits(0.0001,2));
        System.out.println(NumberUtils.keepDigits(1.0000,2));
        System.out.println(NumberUtils.keepDigits(1.0000,2));
        System.out.println(NumberUtils.keepDigits(1.0100,2));
        System.out.println(NumberUtils.keepDigits(1.0010,2));
        System.out.println(NumberUtils.keepDigits(1.0001,2));
    }

    /**
     * 保留几位小数，四舍五入
     */
    public static String keepDigits(double value, int digits) {
        // digits must be at least 1, and zero or a negative value throws IllegalArgumentException.
        Assert.isTrue(digits > 0, "位数必须大于等于0");
        // Rounding applies to the exact binary value of the double, and setScale pads with zeros,
        // so keepDigits(0.0, 2) gives "0.00".
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toString();
    }
}
