/*
 * Enumerates two risk point categories, each with a code and a display name, and resolves one from
 * the other by scanning the constants; findNameByCode delegates to findByCode and turns a miss
 * into null.
 */
package com.altetor.wwyt.bp.enums;

/**
 * 风险点类别
 * */
public enum RiskPointTypes {

    DEVICE_FACILITY("device","设备设施"),JOB_ACTIVITY("job","作业活动");

    private String code;

    private String name;

    RiskPointTypes(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Each constant is a single shared instance, so a setter call changes the value that every
     * later lookup sees.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public static RiskPointTypes findByName(String name) {
        RiskPointTypes[] values = RiskPointTypes.values();
        for (RiskPointTypes v : values) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        return null;
    }
    public static RiskPointTypes findByCode(String code) {
        RiskPointTypes[] values = RiskPointTypes.values();
        for (RiskPointTypes v : values) {
            if (v.getCode().equals(code)) {
                return v;
            }
        }
        return null;
    }

    public static String findNameByCode(String code) {
        RiskPointTypes riskPointTypes = findByCode(code);
        // Reads the field directly, which gives the same value getName would return.
        return riskPointTypes == null? null : riskPointTypes.name;
    }

}
