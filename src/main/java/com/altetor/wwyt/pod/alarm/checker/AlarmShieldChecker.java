/*
 * Decides whether an area alarm may fire by looking up the shield rules for the alarm's areas
 * within its org code and tenant. A rule shields the alarm only when its type matches and the
 * alarm time falls inside both the rule's date range and its daily clock window. allowAlarm
 * returns the opposite of that result.
 */
package com.altetor.wwyt.pod.alarm.checker;

import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodAreaAlarmShield;
import com.altetor.wwyt.pod.pojo.PodAreaAlarmShieldTimeBean;
import com.altetor.wwyt.pod.service.PodAreaAlarmShieldService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class AlarmShieldChecker {


    @Autowired
    private PodAreaAlarmShieldService podAreaAlarmShieldService;


    /**
     * 检查告警是否应该屏蔽
     *
     * @param event        告警事件
     * @param alarmAreaIds 告警区域ID
     * @param alarmTime    告警发生时间
     * @return 是否应该告警
     */
    public boolean allowAlarm(PodAreaAlarmEvent event, List<Long> alarmAreaIds, long alarmTime) {
        // Returns true unless some rule shields the alarm.
        return !checkAreaAlarmIsShield(event, alarmAreaIds, alarmTime);
    }


    private boolean checkAreaAlarmIsShield(PodAreaAlarmEvent event, List<Long> alarmAreaIds, long alarmTime) {
        // An alarm with no area ids can never be shielded.
        if (CollectionUtils.isEmpty(alarmAreaIds)) return false;
        List<PodAreaAlarmShield> shields =
                podAreaAlarmShieldService.getByAreaIds(alarmAreaIds, event.getOrgCode(), event.getTenentId());
        if (CollectionUtils.isEmpty(shields)) return false;
        // The numeric alarm type is turned into a string because each shield stores its type as a
        // string.
        return !checkAllowAlarm(shields, alarmTime, String.valueOf(event.getAlarmType()));
    }



    private boolean checkAllowAlarm(List<PodAreaAlarmShield> alarmShields, long alarmTime, String alarmTypeName) {
        // A null list shields nothing and allows the alarm.
        if (alarmShields == null) return true;
        //看现在是否处于屏蔽时段
        for (PodAreaAlarmShield shield : alarmShields) {
            // Only rules for this exact alarm type take part in the check.
            if (!shield.getAlarmType().equals(alarmTypeName)) continue;
            //进行屏蔽判断
            PodAreaAlarmShieldTimeBean timeBean = JsonUtil.fromJson(shield.getShieldTime(), PodAreaAlarmShieldTimeBean.class);
            Date startDate = DateUtil.parseDate(timeBean.getStartDate());
            Date endDate = DateUtil.parseDate(timeBean.getEndDate());
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);
            endCalendar.add(Calendar.DAY_OF_MONTH, 1);
            // The start date is inclusive, and the end bound is one day after endDate and
            // exclusive, so times on the endDate calendar day still fall inside the range.
            if (alarmTime < startDate.getTime() || alarmTime >= endCalendar.getTimeInMillis()) continue;
            //判断时间段
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(alarmTime);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Packs the clock time as HHMM so it can be compared as an integer, for example 14:05
            // becomes 1405.
            int alarmHhmm = hour * 100 + minute;
            String[] itemStart = timeBean.getStartTime().split(":");
            String[] itemEnd = timeBean.getEndTime().split(":");
            // Start and end times are expected as "H:M" strings, for example "08:30" becomes 830.
            int startHhmm = Integer.parseInt(itemStart[0]) * 100 + Integer.parseInt(itemStart[1]);
            int endHhmm = Integer.parseInt(itemEnd[0]) * 100 + Integer.parseInt(itemEnd[1]);
            // Both ends of the window are inclusive, so an alarm at exactly the end minute is
            // shielded.
            if (alarmHhmm >= startHhmm && alarmHhmm <= endHhmm) {
                // The first matching rule is enough to shield the alarm, and the remaining rules
                // are not checked.
                return false;
            }
        }
        return true;
    }
}
