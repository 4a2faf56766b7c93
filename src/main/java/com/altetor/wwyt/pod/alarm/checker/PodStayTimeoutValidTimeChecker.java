/*
 * Returns a stay-timeout alarm result that is valid only when the area's checkStay flag is exactly
 * 1. Its window runs from the current time to that time plus the area's stay time in minutes.
 */
package com.altetor.wwyt.pod.alarm.checker;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

public class PodStayTimeoutValidTimeChecker implements PodAlarmValidTimeChecker {
    @Override
    public ValidAlarmTimeResult check(final String jsOpenAreaId, final long currentTime, final PodAreaAlarmEventTypeEnums stayTimeout,
            final PodArea podArea) {
        if (podArea == null) return new ValidAlarmTimeResult(false);
        if (podArea.getCheckStay() == null || podArea.getCheckStay() != (byte) 1) {
            return new ValidAlarmTimeResult(false);
        } else {
            Integer stayTime = podArea.getStayTime(); //单位为分钟
            // Converts minutes to milliseconds, for example a stayTime of 5 gives 300000 ms; a
            // null stayTime throws when it is unboxed.
            long timeout = stayTime * 60 * 1000L;
            long startTime = currentTime;
            // The end is the moment the stay becomes overdue if the person is still in the area.
            long endTime = currentTime + timeout;
            ValidAlarmTimeResult validAlarmTimeResult = new ValidAlarmTimeResult(true);
            validAlarmTimeResult.setRealStartTime(startTime);
            validAlarmTimeResult.setRealEndTime(endTime);
            return validAlarmTimeResult;
        }
    }
}
