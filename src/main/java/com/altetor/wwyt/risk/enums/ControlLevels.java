/*
 * Maps the three control levels to a numeric code and a display name, and finds a level by either
 * one. Each lookup scans values() in declaration order and returns null when nothing matches, so
 * callers must handle a null result.
 */
package com.altetor.wwyt.risk.enums;

/**
 * 管控等级名称和编码的映射
 */
public enum ControlLevels {
    GONG_SI(188, "公司"),
    BU_MEN(186, "部门"),
    GANG_WEI(189, "岗位");
    private int code;
    private String name;

    private ControlLevels(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Overloads the enum's built-in valueOf(String) with a lookup by code. For example,
     * valueOf(186) returns BU_MEN and valueOf(187) returns null.
     */
    public static ControlLevels valueOf(int code) {
        for (ControlLevels r : ControlLevels.values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns null for a null code so the Integer is never unboxed; otherwise it returns the name
     * of the matching level.
     */
    public static String findControlLevelName(Integer code) {
        if (code == null) {
            return null;
        }
        ControlLevels of = valueOf(code);
        return of == null ? null : of.name;
    }

    /**
     * Compares with equals, so the name must match exactly.
     */
    public static ControlLevels findControlLevelByName(String name) {
        if (name == null) {
            return null;
        }
        for (ControlLevels r : ControlLevels.values()) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }
}
