package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * One selectable value of an evaluation factor.
 */
@Data
public class RiskEvaluationMethodItemBean {

    /**
     * 子因素编码
     */
    private String key;

    /**
     * 分值（文本）
     */
    private String value;

    /**
     * 分值及其说明，如 "0.5 (text)"
     */
    private String description;
}
