/*
 * Holds the outcome of checkValidTime: whether the instant falls in a valid period and, when it
 * does, the window's start and end in epoch milliseconds.
 */
package com.altetor.wwyt.pod.util;

import lombok.Data;

@Data
public class ValidAlarmTimeResult {

    /**
     * 是否报警
     */
    private boolean alarm;


    /**
     * 报警开始的时间点
     */
    private long realStartTime;

    /**
     * 报警结束的时间点
     */
    private long realEndTime;


    /**
     * Leaves both times at 0.
     */
    public ValidAlarmTimeResult(boolean alarm) {
        this.alarm = alarm;
    }

    public ValidAlarmTimeResult(boolean alarm, long realStartTime, long realEndTime) {
        this.alarm = alarm;
        this.realStartTime = realStartTime;
        this.realEndTime = realEndTime;
    }

    public ValidAlarmTimeResult(){}
}
