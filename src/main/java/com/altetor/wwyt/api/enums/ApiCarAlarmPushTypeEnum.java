/*
 * Ties each car alarm push type to an integer code, an English key and a Chinese label, with a
 * lookup by each. The valueOf and *ValueOf methods scan values() in declaration order and return
 * the first match, or null. Each find method guards against null, then returns one field of the
 * found constant. Only ALARM_SPEED is declared, so code 0 and key "alarmSpeed" are the only
 * matches.
 */
package com.altetor.wwyt.api.enums;

import java.util.Objects;

public enum ApiCarAlarmPushTypeEnum {
    ALARM_SPEED(0,"alarmSpeed","超速报警");

    private  int code;
    private  String alarmTypeName;
    private  String alarmTypeSubscription;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public String getAlarmTypeSubscription() {
        return alarmTypeSubscription;
    }

    public void setAlarmTypeSubscription(String alarmTypeSubscription) {
        this.alarmTypeSubscription = alarmTypeSubscription;
    }

    ApiCarAlarmPushTypeEnum() {
    }

    ApiCarAlarmPushTypeEnum(int code, String alarmTypeName, String alarmTypeSubscription) {
        this.code = code;
        this.alarmTypeName = alarmTypeName;
        this.alarmTypeSubscription = alarmTypeSubscription;
    }

    /**
     * Overloads the generated valueOf(String); an int such as 0 resolves here and returns
     * ALARM_SPEED, while 1 returns null.
     */
    public static ApiCarAlarmPushTypeEnum valueOf(int code) {
        for (ApiCarAlarmPushTypeEnum r : values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }

    public static ApiCarAlarmPushTypeEnum alarmTypeNameValueOf(String alarmTypeName) {
        for (ApiCarAlarmPushTypeEnum r : values()) {
            // Matches the third constructor argument, the Chinese label, not the English key; a
            // null argument makes equals false and the method returns null.
            if (r.alarmTypeSubscription.equals(alarmTypeName)) {
                return r;
            }
        }
        return null;
    }

    public static ApiCarAlarmPushTypeEnum alarmEnglishValueOf(String alarmEnglishTypeName) {
        for (ApiCarAlarmPushTypeEnum r : values()) {
            if (r.alarmTypeName.equals(alarmEnglishTypeName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 根据code查找报警类型的英文名
     * @param code null or not null
     * @return null or normal name
     */
    public static String findRiskLevelName(Integer code){
        if(code == null){
            return null;
        }
        // code is non-null here, so unboxing to call valueOf(int) cannot throw;
        // findRiskLevelName(0) returns "alarmSpeed".
        ApiCarAlarmPushTypeEnum anEnum = valueOf(code);
        return Objects.isNull(anEnum) ? null : anEnum.alarmTypeName;
    }

    /**
     * 根据报警类型中文名查询
     * @param alarmTypeName null or not null
     * @return null or normal name
     */
    public static String findAlarmTypeName(String alarmTypeName){
        if(alarmTypeName == null){
            return null;
        }
        ApiCarAlarmPushTypeEnum anEnum = alarmTypeNameValueOf(alarmTypeName);
        // A known label comes back unchanged and any other string gives null, so this works as a
        // membership check.
        return Objects.isNull(anEnum) ? null : anEnum.alarmTypeSubscription;
    }

    /**
     * 英文类型
     * @param alarmEnglishTypeName null or not null
     * @return null or normal name
     */
    public static String findAlarmEnglishName(String alarmEnglishTypeName){
        if(alarmEnglishTypeName == null){
            return null;
        }
        ApiCarAlarmPushTypeEnum anEnum = alarmEnglishValueOf(alarmEnglishTypeName);
        // Matching is exact and case-sensitive: "alarmSpeed" returns itself, while "AlarmSpeed"
        // returns null.
        return Objects.isNull(anEnum) ? null : anEnum.alarmTypeName;
    }



}
