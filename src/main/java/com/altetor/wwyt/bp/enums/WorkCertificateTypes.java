/*
 * Enumerates six certificate types, each with a display name and a code sharing one prefix, and
 * resolves a constant by name or by code, or a name straight from a code. Each finder scans
 * values() in declaration order and returns null when nothing matches.
 */
package com.altetor.wwyt.bp.enums;

public enum WorkCertificateTypes {
    TE_ZHONG_ZUO_YE("特种作业操作证","SFZJLX_TZZYCZZ"), ZHU_CE_AN_QUAN_GONG_CHENG_SHI("注册安全工程师执业资格证","SFZJLX_ZCAQGCSZYZGZ"),
    AN_QUAN_PING_JIA_SHI("安全评价师证","SFZJLX_AQPJSZ"),SHEN_FEN_ZHENG("身份证","SFZJLX_SFZ"),
    XUE_LI_ZHENG_MING("学历证明","SFZJLX_XLZM"),JIAN_KANG_ZHENG_MING("健康证明","SFZJLX_JKZM");

    private String code;

    private String name;

    /**
     * Arguments run name then code, the reverse of the field declarations, so new constants must
     * follow that order.
     */
    private WorkCertificateTypes(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
    public static WorkCertificateTypes findByName(String name) {
        WorkCertificateTypes[] values = WorkCertificateTypes.values();
        for (WorkCertificateTypes v : values) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        return null;
    }
    public static WorkCertificateTypes findByCode(String code) {
        WorkCertificateTypes[] values = WorkCertificateTypes.values();
        for (WorkCertificateTypes v : values) {
            if (v.getCode().equals(code)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Repeats the findByCode scan rather than delegating to it, so a change to the matching must
     * be made in both places.
     */
    public static String findNameByCode(String code) {
        WorkCertificateTypes[] values = WorkCertificateTypes.values();
        for (WorkCertificateTypes v : values) {
            if (v.getCode().equals(code)) {
                return v.getName();
            }
        }
        return null;
    }
}
