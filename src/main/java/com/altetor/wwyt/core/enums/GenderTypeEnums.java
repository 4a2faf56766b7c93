/*
 * Recognises gender display names; findGenderType returns the input name itself when it equals a
 * constant's typeName and null otherwise, so it acts as a check rather than a translation.
 */
package com.altetor.wwyt.core.enums;

import org.apache.logging.log4j.util.Strings;

public enum GenderTypeEnums {
    male(0, "男"),
    Female(1, "女");

    private Integer code;

    private String typeName;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    GenderTypeEnums() {

    }

    GenderTypeEnums(Integer code, String typeName) {
        this.code = code;
        this.typeName = typeName;
    }


    public static String findGenderType(String genderName) {
        // Null, empty and whitespace-only input all return null.
        if (Strings.isBlank(genderName)) {
            return null;
        }
        GenderTypeEnums genderTypeEnums = getCertificateType(genderName);
        if (genderTypeEnums == null) {
            return null;
        }
        return genderTypeEnums.typeName;
    }


    /**
     * Exact equals match, so "男" finds male but " 男" with a leading space finds nothing.
     */
    private static GenderTypeEnums getCertificateType(String genderName) {
        GenderTypeEnums[] values = GenderTypeEnums.values();
        for (GenderTypeEnums r : values) {
            if (genderName.equals(r.getTypeName())) {
                return r;
            }
        }
        return null;
    }



}
