/*
 * Serializable list row that flattens a risk point, its district, its level and its analysis
 * details, with a nested Search holding the list's filters; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.altetor.wwyt.risk.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class RiskEvaluationRepoListBean implements Serializable {
    private Long id;
    private String code;
    private String riskPointName;
    private String riskPointType;
    private Long riskPointId;
    private Long riskDistrictId;
    private String riskDistrictName;
    private Integer state;
    private Integer riskLevel;
    private String riskLevelName;
    private String analyzeUserName;
    private String analyzeTime;

    /**
     * Search criteria for this row type, also Serializable, with the same Lombok-generated
     * accessors.
     */
    @Data
    public static class Search implements Serializable {
        /**
         * Text matched against the risk point's name or code.
         */
        private String riskPointNameOrCode;
        private Long riskDistrictId;
        private Integer riskLevel;
    }
}
