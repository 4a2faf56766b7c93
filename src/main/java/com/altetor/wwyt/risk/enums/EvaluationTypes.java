package com.altetor.wwyt.risk.enums;

/**
 * 风险点评估类型
 */
public enum EvaluationTypes {
    /**
     * The code is what WWYT_RISK_EVALUATION_REPO.TYPE holds. It equals the constant's name, so
     * valueOf(storedType) gives the constant back.
     */
    SCL("SCL", "安全检查表分析"),
    /**
     * A new type must use its own name as its code, or valueOf on a stored value throws.
     */
    JHA("JHA", "工作危害分析");

    private final String code;
    private final String name;

    EvaluationTypes(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
