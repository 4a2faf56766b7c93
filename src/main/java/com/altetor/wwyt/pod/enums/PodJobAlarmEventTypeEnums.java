/*
 * Converts job alarm types between the stored ordinal and the Chinese name in both directions.
 * Both lookups depend on the order of the constants, so getIn must stay at 0 and getOut at 1.
 */
package com.altetor.wwyt.pod.enums;

/**
 * 作业报警类型, stored as the ordinal: 0 非作业人员进入作业区域, 1 作业人员离开作业区域.
 */
public enum PodJobAlarmEventTypeEnums {
    getIn("进入作业区域"),
    getOut("离开作业区域");

    private final String jobAlarmEventTypeCnName;

    PodJobAlarmEventTypeEnums(String jobAlarmEventTypeCnName) {
        this.jobAlarmEventTypeCnName = jobAlarmEventTypeCnName;
    }

    public String getJobAlarmEventTypeCnName() {
        return jobAlarmEventTypeCnName;
    }

    /**
     * 序号转中文名, unknown or null gives ""
     */
    public static String getJobAlarmEventTypeCnNameByOrdinal(Integer ordinal) {
        // The bounds check keeps values()[ordinal] from throwing. For example, 2 or -1 give "".
        if (ordinal == null || ordinal < 0 || ordinal >= values().length) {
            return "";
        }
        return values()[ordinal].jobAlarmEventTypeCnName;
    }

    /**
     * 中文名转序号, unknown or null gives null
     */
    public static Integer getOrdinalByJobAlarmEventTypeCnName(String cnName) {
        for (PodJobAlarmEventTypeEnums e : values()) {
            // The comparison is called on the constant's name, so a null cnName matches nothing
            // and returns null instead of throwing.
            if (e.jobAlarmEventTypeCnName.equals(cnName)) {
                return e.ordinal();
            }
        }
        return null;
    }
}
