/*
 * Alarm types with their display labels. Builders store a type as its ordinal, so declaration
 * order defines stored codes, and the lookups below rely on it.
 */
package com.altetor.wwyt.pod.alarm;

public enum PodAreaAlarmEventTypeEnums {
    oneKeyAlarm("一键报警"),
    overBoundary("越界报警"),
    stayTimeout("滞留报警"),
    overNum("超员报警"),
    lackNum("缺员报警"),
    staticTimeout("静止报警"),
    lowpower("卡片低电量报警"),
    lackOfProtectiveDevice("护具异常"),
    overspeed("超速报警"),
    NOT_WORN_HELMET_ALARM("未戴安全帽报警"),
    SLEEP_JOB_ALARM("睡离岗报警"),
    DANGER_AREA_IN("危险区域闯入报警"),
    PERIMETER_INVADE("人员入侵报警");

    private String alarmType;

    PodAreaAlarmEventTypeEnums(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmType() {
        return alarmType;
    }

    /**
     * Gives the label for a stored code, or null when the code is negative or past the last
     * constant.
     */
    public static String getAlarmTypeByOrdinal(int ordinal) {
        if (ordinal >= PodAreaAlarmEventTypeEnums.values().length) {
            return null;
        }
        if (ordinal < 0) {
            return null;
        }
        return PodAreaAlarmEventTypeEnums.values()[ordinal].getAlarmType();
    }

    /**
     * A valid code comes back as the same number, so this works as a range check; otherwise it
     * returns null.
     */
    public static Integer getAlarmTypeCode(int ordinal) {
        if (ordinal < PodAreaAlarmEventTypeEnums.values().length && ordinal >= 0) {
            return PodAreaAlarmEventTypeEnums.values()[ordinal].ordinal();
        } else {
            return null;
        }
    }
}
