/*
 * Ties each subscription type to an integer code 0 to 2, an English key and a Chinese label, with
 * a lookup by each. The *ValueOf methods scan values() in declaration order and return the first
 * match, or null. The find methods guard against null and return one field of the match. Keys are
 * compared exactly and case-sensitively, so "AreaAlarm" matches nothing.
 */
package com.altetor.wwyt.api.enums;

import java.util.Objects;

public enum ApiSubscriptionType {

  AREA_ALARM(0, "areaAlarm", "区域报警"),
  ALARM_EVENT(1, "alarmEvent", "车辆报警"),
  JOB_ALARM_EVENT(2,"jobAlarmEvent","作业报警");

    /**
     * Setters change these fields on the shared constant, so every later lookup compares against
     * the new value.
     */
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

    ApiSubscriptionType() {
    }

    ApiSubscriptionType(int code, String alarmTypeName, String alarmTypeSubscription) {
        this.code = code;
        this.alarmTypeName = alarmTypeName;
        this.alarmTypeSubscription = alarmTypeSubscription;
    }

    /**
     * Overloads the generated valueOf(String); 2 gives JOB_ALARM_EVENT and 3 gives null.
     */
    public static ApiSubscriptionType valueOf(int code) {
        for (ApiSubscriptionType r : values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }

    public static ApiSubscriptionType alarmTypeNameValueOf(String alarmTypeName) {
        for (ApiSubscriptionType r : values()) {
            // Matches the Chinese label held in alarmTypeSubscription; a null argument makes
            // equals false and the method returns null.
            if (r.alarmTypeSubscription.equals(alarmTypeName)) {
                return r;
            }
        }
        return null;
    }

    public static ApiSubscriptionType alarmEnglishValueOf(String alarmEnglishTypeName) {
        for (ApiSubscriptionType r : values()) {
            if (r.alarmTypeName.equals(alarmEnglishTypeName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 根据code查找订阅类型的英文名
     * @param code null or not null
     * @return null or normal name
     */
    public static String findRiskLevelName(Integer code){
        if(code == null){
            return null;
        }
        // code is non-null here, so unboxing cannot throw; findRiskLevelName(1) returns
        // "alarmEvent".
        ApiSubscriptionType anEnum = valueOf(code);
        return Objects.isNull(anEnum) ? null : anEnum.alarmTypeName;
    }

    /**
     * 根据订阅类型中文名查询
     * @param alarmTypeName null or not null
     * @return null or normal name
     */
    public static String findAlarmTypeName(String alarmTypeName){
        if(alarmTypeName == null){
            return null;
        }
        ApiSubscriptionType anEnum = alarmTypeNameValueOf(alarmTypeName);
        // Returns a known label such as "区域报警" unchanged and returns null for any other string.
        return Objects.isNull(anEnum) ? null : anEnum.alarmTypeSubscription;
    }

    /**
     * 根据订阅类型英文名查询
     * @param alarmEnglishTypeName null or not null
     * @return null or normal name
     */
    public static String findAlarmEnglishNameType(String alarmEnglishTypeName){
        if(alarmEnglishTypeName == null){
            return null;
        }
        ApiSubscriptionType anEnum = alarmEnglishValueOf(alarmEnglishTypeName);
        // findAlarmEnglishNameType("jobAlarmEvent") returns "jobAlarmEvent"; unknown keys give
        // null.
        return Objects.isNull(anEnum) ? null : anEnum.alarmTypeName;
    }

}
