/*
 * Holds one checked item of an evaluation: its source, standard, consequence, control measures and
 * scoring fields. Null fields are left out of the JSON.
 */
package com.altetor.wwyt.risk.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RiskPointEvaluationItemBean {
    private Long id;
    private String checkItem;
    private String riskSource;
    private String standard;
    private String consequence;

    /**
     * Control measures, one free-text string each.
     */
    private String controlMethodTech;
    private String controlMethodManage;
    private String controlMethodTrain;
    private String controlMethodProtect;
    private String controlMethodEmegency;

    private Integer riskLevel;
    private String riskLevelName;
    /**
     * Declared as Object, so Jackson writes whatever value type is stored here.
     */
    private Object likehood;

    private Float exposure;     // 暴露
    private Integer consequenceLevel;   // 后果严重
    private Float danger;       // 危险值
    private Integer severity;   // 严重程度
    private Integer riskValue;  // 风险值
}
