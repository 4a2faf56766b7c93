/*
 * Combines several DatePeriod rules and accepts a date only when all of them accept it.
 */
package com.altetor.wwyt.pod.util;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器
 *          表示可选时间集合
 *
 */
public class TimeSelector implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<DatePeriod> periods;

    public TimeSelector(List<DatePeriod> periods){
        // setPeriods does not repeat this non-empty check, and with an empty list valid returns
        // true.
        if(periods == null || periods.size() == 0){
            throw new IllegalArgumentException("invalid input param");
        }
        this.periods = periods;
    }

    public void addDatePeriod(DatePeriod datePeriod) {
        // Adds to the list passed in, so the caller's list changes too; an unmodifiable list makes
        // this throw.
        this.periods.add(datePeriod);
    }

    public boolean valid(Date date) {
        // Returns false at the first period that rejects the date.
        for (DatePeriod datePeriod : periods) {
            if(!datePeriod.valid(date)) {
                return false;
            }
        }
        return true;
    }

    public List<DatePeriod> getPeriods() {
        return periods;
    }

    public void setPeriods(List<DatePeriod> periods) {
        this.periods = periods;
    }

    @Override
    public String toString() {
        return "TimeSelector [periods=" + periods + "]";
    }

}
