/*
 * Maps each job push type to an integer code, an English key and a Chinese label, and checks an
 * English key against the list. Codes 0 to 7 and the labels follow the same order as
 * ApiJobTypeEnums, so code 4 is the confined-space job ("受限空间作业") in both. No method here searches
 * by code or by label.
 */
package com.altetor.wwyt.api.enums;

import java.util.Objects;

public enum  ApiJobPushTypeEnums {
    FIRE(0,"fire","动火作业"),
    turnOff(1,"turnOff","断路作业"),
    repair(2,"repair","维修作业"),
    high(3,"high","高处作业"),
    limitSpace(4,"limitSpace","受限空间作业"),
    lifting(5,"lifting","吊装作业"),
    blindPlate(6,"blindPlate","盲板抽堵作业"),
    digging(7,"digging","动土作业");

    private  int code;
    private  String jobPushTypeName;
    private  String jobPushTypeSubscription;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getJobPushTypeName() {
        return jobPushTypeName;
    }

    public void setJobPushTypeName(String jobPushTypeName) {
        this.jobPushTypeName = jobPushTypeName;
    }

    public String getJobPushTypeSubscription() {
        return jobPushTypeSubscription;
    }

    public void setJobPushTypeSubscription(String jobPushTypeSubscription) {
        this.jobPushTypeSubscription = jobPushTypeSubscription;
    }

    ApiJobPushTypeEnums() {
    }

    ApiJobPushTypeEnums(int code, String jobPushTypeName, String jobPushTypeSubscription) {
        this.code = code;
        this.jobPushTypeName = jobPushTypeName;
        this.jobPushTypeSubscription = jobPushTypeSubscription;
    }

    public static ApiJobPushTypeEnums jobEnglishValueOf(String jobEnglishTypeName) {
        for (ApiJobPushTypeEnums r : values()) {
            // Exact, case-sensitive match on the second constructor argument: "limitSpace" gives
            // the code-4 constant, while "LimitSpace" or null gives null.
            if (r.jobPushTypeName.equals(jobEnglishTypeName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 根据英文类型查询，返回匹配的英文类型名
     * @param jobEnglishTypeName null or not null
     * @return null or normal name
     */
    public static String findAlarmEnglishName(String jobEnglishTypeName){
        if(jobEnglishTypeName == null){
            return null;
        }
        ApiJobPushTypeEnums jobEnum = jobEnglishValueOf(jobEnglishTypeName);
        // Returns the matched key itself, so the result is either the input unchanged or null.
        return Objects.isNull(jobEnum) ? null : jobEnum.jobPushTypeName;
    }

}
