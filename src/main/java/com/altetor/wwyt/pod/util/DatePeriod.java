/*
 * Contract for a serializable date rule that tests dates, validates its parameter string and
 * renders display text.
 */
package com.altetor.wwyt.pod.util;

import java.io.Serializable;
import java.util.Date;

public interface DatePeriod extends Serializable {


    /**
     * 一个特定的日期 是否满足某个区间
     */
    boolean valid(Date date);
    /**
     * 校验param的参数合法性
     */
    void validateParam(String param) throws IllegalArgumentException;

    String display();

}
