/*
 * Maps four risk levels to an integer code from 1 to 4 and a display name, with static lookups
 * from code or name back to the constant.
 */
package com.altetor.wwyt.core.enums;

public enum RiskLevels {
    ZHONG_DA_FENG_XIAN(1, "重大风险"),
    JIAO_DA_FENG_XIAN(2, "较大风险"),
    YI_BAN_FENG_XIAN(3, "一般风险"),
    DI_FENG_XIAN(4, "低风险");
    int code;
    String name;

    RiskLevels(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Overloads the generated valueOf(String) and scans the constants in order, returning null for
     * a code outside 1 to 4, e.g. valueOf(5).
     */
    public static RiskLevels valueOf(int code) {
        for (RiskLevels r : RiskLevels.values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }

    public static RiskLevels findByName(String name) {
        for (RiskLevels r : RiskLevels.values()) {
            // With a null name, equals returns false for every constant, so the method returns
            // null.
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }

    /**
     * A null or unknown code yields null; e.g. 2 resolves to JIAO_DA_FENG_XIAN and returns its
     * name.
     */
    public static String findRiskLevelName(Integer code) {
        if (code == null) {
            return null;
        }
        RiskLevels of = RiskLevels.valueOf(code.intValue());
        return of == null ? null : of.name;
    }
}
