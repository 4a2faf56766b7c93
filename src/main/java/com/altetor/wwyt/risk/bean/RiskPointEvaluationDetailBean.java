package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Evaluation summary of a risk point: the point, its district and level, the latest analysis
 * and the most important SCL and JHA evaluations.
 */
@Data
public class RiskPointEvaluationDetailBean {

    private Long id;

    private String code;

    private String name;

    private Long riskDistrictId;

    private String riskDistrictName;

    private Integer riskLevel;

    private String riskLevelName;

    /**
     * level/levelName are a separate pair from riskLevel/riskLevelName; do not merge them.
     */
    private Integer level;

    private String levelName;

    /**
     * 风险点类型名称
     */
    private String riskTypeName;

    private String description;

    /**
     * analyzeTime is text, like the other times in these beans.
     */
    private String analyzeTime;

    private String analyzeUserName;

    /**
     * 内控编号
     */
    private String inControlCode;

    private String jobName;

    /**
     * 管控层级
     */
    private String controlLevel;

    /**
     * 责任部门
     */
    private String department;

    /**
     * 责任人
     */
    private String person;

    /**
     * scl and jha each hold a single evaluation, not a list.
     */
    private RiskPointEvaluationBean scl;

    private RiskPointEvaluationBean jha;
}
