/*
 * Filters for risk-point control listings by name or code, district, level, evaluation state and
 * type.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

@Data
public class RiskPointControlRiskListSearchBean {
    private String nameOrCode;
    private Long riskDistrictId;
    private Integer riskLevel;

    private Integer evaluationState;
    private String type;
}
