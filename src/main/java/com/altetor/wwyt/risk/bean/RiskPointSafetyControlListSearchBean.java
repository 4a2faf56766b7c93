/*
 * Filter values: name-or-code text, risk district id and risk level.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

@Data
public class RiskPointSafetyControlListSearchBean {
    private String nameOrCode;
    private Long riskDistrictId;
    private Integer riskLevel;
}
