package com.altetor.wwyt.risk.enums;

/**
 * 评估库中评估记录的状态
 */
public enum EvaluationStates {
    /**
     * Codes are stored in WWYT_RISK_EVALUATION_REPO.STATE. A new evaluation waiting for review is
     * 0; only such records can take effect or fail review.
     */
    UNEFFECTIVE(0, "未生效"),
    EFFECTIVE(1, "已生效"),
    AUDIT_FAIL(2, "审核未通过"),
    OUT_OF_DATE(3, "已过期");

    private final int code;
    private final String name;

    EvaluationStates(int code, String name) {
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
     * An unknown or null code gives null.
     */
    public static EvaluationStates findByCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (EvaluationStates s : values()) {
            // code is unboxed here, so equal values match even outside the Integer cache.
            if (s.code == code) {
                return s;
            }
        }
        return null;
    }
}
