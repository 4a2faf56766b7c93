/*
 * Lists the eight job types with codes 0 to 7 and Chinese names, and checks a name against them.
 */
package com.altetor.wwyt.api.enums;

import java.util.Objects;

/**
 *  @describe 作业类型枚举
 */
public enum ApiJobTypeEnums {
    ANGER_JOB(0,"动火作业"),
    TURNOFF_JOB(1,"断路作业"),
    MAINTAIN_JOB(2,"维修作业"),
    HIGH_JOB(3,"高处作业"),
    Limited_SPACE_JOB(4,"受限空间作业"),
    LIFTING_JOB(5,"吊装作业"),
    BLIND_PLATE_WALL_JOB(6,"盲板抽堵作业"),
    DIGGING_JOB(7,"动土作业");

    /**
     * Constants are shared instances, so a setter call here changes what every lookup compares
     * against.
     */
    private  int code;
    private  String jobTypeName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public void setJobTypeName(String jobTypeName) {
        this.jobTypeName = jobTypeName;
    }

    ApiJobTypeEnums() {
    }

    ApiJobTypeEnums(int code, String jobTypeName) {
        this.code = code;
        this.jobTypeName = jobTypeName;
    }

    public static ApiJobTypeEnums findJobTypeValueOf(String jobTypeName) {
        for (ApiJobTypeEnums r : values()) {
            // Exact match on the Chinese name; the loop stops at the first hit, and a null
            // argument matches nothing.
            if (r.jobTypeName.equals(jobTypeName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 根据作业类型名称查询，未匹配时返回null
     */
    public static String findJobType(String jobTypeName){
        if(jobTypeName == null){
            return null;
        }
        ApiJobTypeEnums anEnum = findJobTypeValueOf(jobTypeName);
        // Returns the matched name, so "高处作业" (the code-3 constant) returns itself and an unlisted
        // name returns null.
        return Objects.isNull(anEnum) ? null : anEnum.jobTypeName;
    }

}
