/*
 * Maps person types between an Integer code and a display name. The two directions treat misses
 * differently: code to name throws a service exception with code -90 for an unknown code, while
 * name to code returns null for blank or unknown names.
 */
package com.altetor.wwyt.core.enums;

import com.altetor.wwyt.common.exception.ServiceExceptionUtil;

import org.apache.logging.log4j.util.Strings;

/**
 * @Description 人员类型
 */
public enum PersonTypeEnums {

    employee(0, "员工"),
    MANAGER(1, "管理人员"),
    CEO(2, "企业负责人");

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

    /**
     * No constant uses this constructor; it would leave code and typeName null.
     */
    PersonTypeEnums() {

    }

    PersonTypeEnums(Integer code, String typeName) {
        this.code = code;
        this.typeName = typeName;
    }


    public static String findPersonTypeName(Integer valueType) {
        if (valueType == null) {
            return null;
        }
        PersonTypeEnums certificateTypeEnums = getCertificateName(valueType);
        if (certificateTypeEnums == null) {
            throw ServiceExceptionUtil.exception(-90L, "职位匹配失败");
        }
        return certificateTypeEnums.typeName;
    }

    /**
     * Each constant sets code, so calling equals on r.code cannot hit null; findPersonTypeName(2)
     * returns 企业负责人.
     */
    private static PersonTypeEnums getCertificateName(Integer valueType) {
        PersonTypeEnums[] values = PersonTypeEnums.values();
        for (PersonTypeEnums r : values) {
            if (r.code.equals(valueType)) {
                return r;
            }
        }
        return null;
    }


    public static Integer findPersonTypeCode(String personType) {
        // Blank covers null, empty and whitespace-only strings.
        if (Strings.isBlank(personType)) {
            return null;
        }
        PersonTypeEnums personTypeEnums = getPersonTypeCode(personType);
        if (personTypeEnums == null) {
            return null;
        }
        return personTypeEnums.code;
    }

    private static PersonTypeEnums getPersonTypeCode(String personType) {
        PersonTypeEnums[] values = PersonTypeEnums.values();
        for (PersonTypeEnums r : values) {
            // Exact match: findPersonTypeCode("管理人员") returns 1, while an unmatched name returns
            // null.
            if (r.typeName.equals(personType)) {
                return r;
            }
        }
        return null;
    }


}
