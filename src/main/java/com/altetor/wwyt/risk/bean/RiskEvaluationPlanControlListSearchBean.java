/*
 * Search criteria for the evaluation plan list, with Lombok @Data accessors; every field is a
 * boxed or object type and so may be null.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * @Description 风险点评估计划列表的搜索条件模型
 */
@Data
public class RiskEvaluationPlanControlListSearchBean {
    private String nameOrCode;
    private Long districtId;
    private String type;
    private Integer riskLevel;
}
