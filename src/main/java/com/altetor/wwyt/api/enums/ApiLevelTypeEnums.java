/*
 * Lists four risk levels with codes 0 to 3 and Chinese names, and checks a level name against
 * them.
 */
package com.altetor.wwyt.api.enums;

import java.util.Objects;

public enum  ApiLevelTypeEnums {
    GREAT_RISK(0,"重大风险"),
    LARGER_RISK(1,"较大风险"),
    ORDINARY_RISK(2,"一般风险"),
    LOWER_RISK(3,"较低风险");

    private  int code;
    private  String levelTypeName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    ApiLevelTypeEnums() {
    }

    ApiLevelTypeEnums(int code, String levelTypeName) {
        this.code = code;
        this.levelTypeName = levelTypeName;
    }

    public static ApiLevelTypeEnums findLevelTypeValueOf(String levelTypeName) {
        for (ApiLevelTypeEnums r : values()) {
            if (r.levelTypeName.equals(levelTypeName)) {
                // Case-sensitive exact match; null or an unknown name runs through the loop and
                // returns null.
                return r;
            }
        }
        return null;
    }

    /**
     * 根据风险级别名称 查询中文名字
     * @return null or normal name
     */
    public static String findLevelType(String levelTypeName){
        if(levelTypeName == null){
            return null;
        }
        ApiLevelTypeEnums anEnum = findLevelTypeValueOf(levelTypeName);
        // The result is the matched name itself: "一般风险" returns "一般风险". To get its code 2, call
        // findLevelTypeValueOf and read getCode().
        return Objects.isNull(anEnum) ? null : anEnum.levelTypeName;
    }

}
