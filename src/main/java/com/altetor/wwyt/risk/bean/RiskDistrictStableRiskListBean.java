package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Row of the district stable-risk (固有风险) list.
 */
@Data
public class RiskDistrictStableRiskListBean {

    private Long id;

    private String code;

    private String name;

    /**
     * 最后评估年份
     */
    private Integer evaluationYear;

    private Long responsibleDepartId;

    private String responsibleDepartName;

    /**
     * A numeric level plus its name. state uses the same 0/1 codes as
     * RiskDistrict.evaluationState.
     */
    private Integer riskLevel;

    private String riskLevelName;

    /**
     * 评估状态：0 未评估，1 已评估
     */
    private Integer state;
}
