package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Row of the list of risk points in a district.
 */
@Data
public class RiskPointInDistrictListBean {

    private Long id;

    private String code;

    private String name;

    private Long riskDistrictId;

    private String riskDistrctName;

    private Integer riskLevel;

    private String riskLevelName;

    /**
     * type is the code and typeName its display text.
     */
    private String type;

    private String typeName;

    /**
     * 0 未评估，1 已评估
     */
    private Integer evaluationState;
}
