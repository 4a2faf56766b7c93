/*
 * Plain row model for evaluation plans that has no district, type or strategy fields and no @Excel
 * mapping.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * @Description 风险点评估计划列表数据的加载模型。
 */
@Data
public class RiskEvaluationPlanStableListBean {
    private Long id;
    private String code;
    private String name;
    private Integer riskLevel;
    private String riskLevelName;
    private Long evaluationPlanId;
    private Integer evaluationPeriod;
    private String evaluationPeriodUnit;
    private String evaluationPeriodName;
    /**
     * Both dates are kept as strings, so this bean does no date parsing.
     */
    private String nextEvaluationDate;
    private String lastEvaluationDate;
}
