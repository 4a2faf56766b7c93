/*
 * Maps identity document types between an integer code and a display name in both directions. The
 * public find methods pass null straight through as null, delegate to private helpers that scan
 * values() in declaration order, and throw a service exception with code -90 when nothing matches.
 */
package com.altetor.wwyt.core.enums;

import com.altetor.wwyt.common.exception.ServiceExceptionUtil;

/**
 * @Description 证件类型
 */
public enum CertificateTypeEnums {

    RESIDENT_IDENTITY_CARD(0, "居民身份证"),
    NON_COMMISSIONED_OFFICER(1, "士官证"),
    STUDENT_CARD(2, "学生证"),
    DRIVER_LICENSE(3, "驾驶证"),
    PASSPORT(4, "护照"),
    PORT_AUSTRALIA_PASS(5, "港澳通行证");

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
     * No constant uses this constructor; an instance built through it would have a null code and
     * typeName.
     */
    CertificateTypeEnums() {

    }

    CertificateTypeEnums(Integer code, String typeName) {
        this.code = code;
        this.typeName = typeName;
    }

    /**
     * Exact, case-sensitive name match: findCertificateType("护照") gives 4, while the same name
     * with extra whitespace throws.
     */
    public static Integer findCertificateType(String certificateName) {
        if (certificateName == null) {
            return null;
        }
        CertificateTypeEnums certificateTypeEnums = getCertificateType(certificateName);
        if (certificateTypeEnums == null) {
            throw ServiceExceptionUtil.exception(-90L, "证件匹配失败");
        }
        return certificateTypeEnums.code;
    }

    private static CertificateTypeEnums getCertificateType(String certificateName) {
        CertificateTypeEnums[] values = CertificateTypeEnums.values();
        for (CertificateTypeEnums r : values) {
            // equals is called on the argument, which the public caller has already checked is
            // non-null.
            if (certificateName.equals(r.getTypeName())) {
                return r;
            }
        }
        return null;
    }

    public static String findCertificateName(Integer valueType) {
        if (valueType == null) {
            return null;
        }
        CertificateTypeEnums certificateTypeEnums = getCertificateName(valueType);
        if (certificateTypeEnums == null) {
            throw ServiceExceptionUtil.exception(-90L, "证件匹配失败");
        }
        return certificateTypeEnums.typeName;
    }

    private static CertificateTypeEnums getCertificateName(Integer valueType) {
        CertificateTypeEnums[] values = CertificateTypeEnums.values();
        for (CertificateTypeEnums r : values) {
            // Integer.equals compares values, so codes match even when the boxed Integer is a
            // different object; findCertificateName(5) returns 港澳通行证.
            if (valueType.equals(r.code)) {
                return r;
            }
        }
        return null;
    }

}
