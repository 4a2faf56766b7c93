package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Row of the district list by evaluation state.
 */
@Data
public class RiskDistrictEvaluationListBean {

    /**
     * Only what is needed to pick a district: the id, the name and whether it is evaluated.
     */
    private Long id;

    private String name;

    /**
     * 评估状态：0 未评估，1 已评估
     */
    private Integer state;
}
