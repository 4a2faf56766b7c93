/*
 * Carries one risk point evaluation: the analyst, facility, analysis time, risk level and a list
 * of items. Lombok generates the accessors, and Jackson leaves null fields out of the JSON.
 */
package com.altetor.wwyt.risk.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RiskPointEvaluationBean {
    private Long id;
    private Long analyzeUserId;
    private String analyzeUserName;
    private Long facilityId;
    private String facilityName;
    private String analyzeTime;
    private Integer riskLevel;
    private String riskLevelName;
    private String inControlCode;
    private String jobActivity;
    /**
     * Each entry applies the same rule of leaving out null fields.
     */
    private List<RiskPointEvaluationItemBean> items;
}
