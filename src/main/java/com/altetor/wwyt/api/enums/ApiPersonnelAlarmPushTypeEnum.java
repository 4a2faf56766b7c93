/*
 * Ties each personnel alarm push type to an integer code 0 to 6, an English key and a Chinese
 * label, with one lookup per field. valueOf(int), alarmTypeNameValueOf and alarmEnglishValueOf
 * scan values() in order and return the first matching constant, or null. The three find methods
 * guard against null and then return one field of the match. The layout is the same as the car
 * alarm and subscription enums, so the same key-versus-label rules apply.
 */
package com.altetor.wwyt.api.enums;

import java.util.Objects;

public enum ApiPersonnelAlarmPushTypeEnum {
    /**
     * The key includes ":alarm", and lookups compare the whole string, so "oneKeyAlarm" alone
     * finds nothing.
     */
    ONE_KEY_ALARM_ALARM(0,"oneKeyAlarm:alarm","一键报警"),
    OVER_BOUNDARY_ALARM(1,"overBoundaryAlarm","越界报警"),
    STAY_ALARM(2,"stayAlarm","滞留预警"),
    OVER_NUM(3,"overNum","超员预警"),
    LACK_NUM(4,"lackNum","缺员预警"),
    STILL_ALARM(5,"stillAlarm","静止预警"),
    LACK_OF_PROTECTIVE_DEVICE(6,"lackOfProtectiveDevice","低电量");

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

    ApiPersonnelAlarmPushTypeEnum() {
    }

    ApiPersonnelAlarmPushTypeEnum(int code, String alarmTypeName, String alarmTypeSubscription) {
        this.code = code;
        this.alarmTypeName = alarmTypeName;
        this.alarmTypeSubscription = alarmTypeSubscription;
    }

    /**
     * Overloads the generated valueOf(String); 3 returns OVER_NUM, and 7 or a negative code
     * returns null.
     */
    public static ApiPersonnelAlarmPushTypeEnum valueOf(int code) {
        for (ApiPersonnelAlarmPushTypeEnum r : values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }

    public static ApiPersonnelAlarmPushTypeEnum alarmTypeNameValueOf(String alarmTypeName) {
        for (ApiPersonnelAlarmPushTypeEnum r : values()) {
            // Compares with the Chinese label, the third constructor argument, not the English
            // key.
            if (r.alarmTypeSubscription.equals(alarmTypeName)) {
                return r;
            }
        }
        return null;
    }

    public static ApiPersonnelAlarmPushTypeEnum alarmEnglishValueOf(String alarmEnglishTypeName) {
        for (ApiPersonnelAlarmPushTypeEnum r : values()) {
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
        // Null was rejected above, so unboxing for valueOf(int) cannot throw here;
        // findRiskLevelName(5) returns "stillAlarm".
        ApiPersonnelAlarmPushTypeEnum anEnum = valueOf(code);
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
        ApiPersonnelAlarmPushTypeEnum anEnum = alarmTypeNameValueOf(alarmTypeName);
        // Returns the label that matched, so a known label comes back unchanged and any other
        // string gives null.
        return Objects.isNull(anEnum) ? null : anEnum.alarmTypeSubscription;
    }

    /**
     * 根据报警类型英文名查询
     * @param alarmEnglishTypeName null or not null
     * @return null or normal name
     */
    public static String findAlarmEnglishName(String alarmEnglishTypeName){
        if(alarmEnglishTypeName == null){
            return null;
        }
        ApiPersonnelAlarmPushTypeEnum anEnum = alarmEnglishValueOf(alarmEnglishTypeName);
        // findAlarmEnglishName("stayAlarm") returns "stayAlarm"; a key with different case returns
        // null.
        return Objects.isNull(anEnum) ? null : anEnum.alarmTypeName;
    }



}
