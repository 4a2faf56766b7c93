/*
 * Holds a name-or-code text filter and a risk level filter for a list query.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

@Data
public class RiskEvaluationPlanStableListSearchBean {
    private String nameOrCode;
    private Integer riskLevel;
}
