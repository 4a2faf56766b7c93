package com.altetor.wwyt.risk.enums;

/**
 * 风险点状态
 */
public enum RiskPointStates {
    /**
     * A point added by hand is NORMAL (0) at once. A point created along with an evaluation that
     * still needs review starts INITIAL, and becomes NORMAL when that evaluation takes effect or
     * AUDIT_FAIL when it fails review. Only NORMAL points are listed and counted.
     */
    NORMAL(0, "正常"),
    INITIAL(1, "待审核"),
    AUDIT_FAIL(2, "审核未通过");

    private final int code;
    private final String name;

    RiskPointStates(int code, String name) {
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
     * True only for the NORMAL code; null and other codes are not normal.
     */
    public static boolean isNormal(Integer state) {
        // The null check must come first: comparing with an int unboxes state.
        return state != null && state == NORMAL.code;
    }
}
