/*
 * Lombok row for the risk point control-level list, flattening the point, its district, risk
 * level, control level, responsible department and person into id and name pairs.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Row of the risk point control-level list.
 */
@Data
public class RiskLevelListBean {

    private Long id;

    private String code;

    private String name;

    /**
     * 风险点类型名称
     */
    private String type;

    private Long riskDistrictId;

    private String riskDistrctName;

    private Integer riskLevel;

    private String riskLevelName;

    private Long controlLevelId;

    private String controlLevelName;

    private Long responsibleDepartId;

    private String responsibleDepartName;

    private Long responsiblePersonId;

    private String responsiblePersonName;
}
