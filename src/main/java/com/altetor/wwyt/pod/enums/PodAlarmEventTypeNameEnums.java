/*
 * Maps the string codes "1" to "6" stored for area alarm objects to their Chinese display names.
 * Lookups match on code rather than ordinal, so reordering the constants leaves stored data
 * unchanged.
 */
package com.altetor.wwyt.pod.enums;

/**
 * 区域报警对象类型 (PodAreaAlarmEvent.typeName holds the code, see PodAlarmTemplateHandler
 * AREA_ALARM_TYPE_NAME_OF_*).
 */
public enum PodAlarmEventTypeNameEnums {
    staff("1", "员工"),
    visitor("2", "访客"),
    area("3", "区域"),
    contractor("4", "承包商"),
    car("5", "内部车辆"),
    outsideCar("6", "外部车辆");

    private final String code;
    private final String typeName;

    PodAlarmEventTypeNameEnums(String code, String typeName) {
        this.code = code;
        this.typeName = typeName;
    }

    public String getCode() {
        return code;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * 类型码转名称, an unknown code gives ""
     */
    public static String findTypeName(String code) {
        // Because the scan calls e.code.equals(code), a null code matches no constant and falls
        // through to "". For example, findTypeName("5") returns 内部车辆.
        for (PodAlarmEventTypeNameEnums e : values()) {
            if (e.code.equals(code)) {
                return e.typeName;
            }
        }
        return "";
    }
}
