package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Filters of the district stable-risk list; a null field adds no filter.
 */
@Data
public class RiskDistrictStableRiskListSearchBean {

    /**
     * One text is matched against both name and code, as in the other list searches.
     */
    private String nameOrCode;

    private Integer state;

    private Integer riskLevel;
}
