/*
 * Returns an over-number alarm result that is valid only when the area's checkOver flag is exactly
 * 1. Its start and end are both the current time, so it fires at once and has no waiting period.
 */
package com.altetor.wwyt.pod.alarm.checker;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

public class PodOverNumValidTimeChecker implements PodAlarmValidTimeChecker {

    @Override
    public ValidAlarmTimeResult check(final String jsOpenAreaId, final long currentTime,
            final PodAreaAlarmEventTypeEnums stayTimeout,
            final PodArea podArea) {

        // Both a missing area and a null or non-1 flag give an invalid result.
        if (podArea == null) return new ValidAlarmTimeResult(false);
        if (podArea.getCheckOver() == null || podArea.getCheckOver() != (byte) 1) {
            return new ValidAlarmTimeResult(false);
        } else {
            long startTime = currentTime;
            ValidAlarmTimeResult validAlarmTimeResult = new ValidAlarmTimeResult(true);
            // Start equals end, so this alarm has no waiting window.
            validAlarmTimeResult.setRealStartTime(startTime);
            validAlarmTimeResult.setRealEndTime(startTime);
            return validAlarmTimeResult;
        }
    }
}
