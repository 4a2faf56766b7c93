/*
 * Search filters for a risk-level listing by name or code, district and level.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

@Data
public class RiskLevelListSearchBean {
    private String nameOrCode;
    private Long riskDistrictId;
    private Integer riskLevel;
}
