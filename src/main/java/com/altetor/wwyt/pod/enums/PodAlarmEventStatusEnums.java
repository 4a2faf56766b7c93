package com.altetor.wwyt.pod.enums;

/**
 * 报警处理状态, stored as the ordinal: 0 已处理, 1 未处理 (a new alarm is saved with 1).
 */
public enum PodAlarmEventStatusEnums {
    /**
     * The ordinal is stored, so handled must stay 0 and unhandled 1.
     */
    handled("已处理"),
    unhandled("未处理");

    private final String alarmEventStatusCnName;

    PodAlarmEventStatusEnums(String alarmEventStatusCnName) {
        this.alarmEventStatusCnName = alarmEventStatusCnName;
    }

    public String getAlarmEventStatusCnName() {
        return alarmEventStatusCnName;
    }

    /**
     * 序号转中文名, unknown or null gives ""
     */
    public static String getAlarmEventStatusCnNameByOrdinal(Integer ordinal) {
        // Guards the array index: null, negative or too large ordinals give "".
        if (ordinal == null || ordinal < 0 || ordinal >= values().length) {
            return "";
        }
        return values()[ordinal].alarmEventStatusCnName;
    }

    /**
     * 中文名转序号, unknown or null gives null
     */
    public static Integer getOrdinalByAlarmEventStatusCnName(String cnName) {
        for (PodAlarmEventStatusEnums e : values()) {
            // equals is called on the constant's name, so a null cnName never matches and gives
            // null.
            if (e.alarmEventStatusCnName.equals(cnName)) {
                return e.ordinal();
            }
        }
        return null;
    }
}
