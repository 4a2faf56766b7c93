/*
 * Holds the three job levels with codes 0 to 2 and Chinese names, and checks a level name against
 * them.
 */
package com.altetor.wwyt.api.enums;

import java.util.Objects;

/**
 * 作业级别枚举：特级：0 一级：1 二级：2
 */
public enum  ApiJobLevelTypeEnums {
    ANGER_JOB(0,"特级"),
    TURNOFF_JOB(1,"一级"),
    MAINTAIN_JOB(2,"二级");


    /**
     * Setters change these fields on the shared constant, and every later lookup then sees the new
     * value.
     */
    private  int code;
    private  String jobLevelName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getJobLevelName() {
        return jobLevelName;
    }

    public void setJobLevelName(String jobLevelName) {
        this.jobLevelName = jobLevelName;
    }

    ApiJobLevelTypeEnums() {
    }

    ApiJobLevelTypeEnums(int code, String jobLevelName) {
        this.code = code;
        this.jobLevelName = jobLevelName;
    }

    public static ApiJobLevelTypeEnums findJobTypeValueOf(String jobLevelName) {
        for (ApiJobLevelTypeEnums r : values()) {
            // Returns the first constant whose name equals the argument exactly; null or an
            // unknown name gives null.
            if (r.jobLevelName.equals(jobLevelName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 根据作业级别名称查询，未匹配时返回null
     * @param jobLevelName null or normal
     * @return null or normal name
     */
    public static String findJobLevel(String jobLevelName){
        if(jobLevelName == null){
            return null;
        }
        // Returns the matched name, so a known level name such as "一级" comes back unchanged and
        // anything else gives null.
        ApiJobLevelTypeEnums anEnum = findJobTypeValueOf(jobLevelName);
        return Objects.isNull(anEnum) ? null : anEnum.jobLevelName;
    }

}
