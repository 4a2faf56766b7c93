/*
 * Holds one region's risk evaluation record: name, number, area danger level, risk level,
 * evaluation time and three Long values; Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import java.util.Date;

import lombok.Data;

/**
 * 风险分析--- 区域评估----bean
 */
@Data
public class RiskDistrictEvaluationBean {
    /**
     * 名称
     */
    private String name;
    /**
     * 编号
     */
    private String number;
    /**
     * 区域危险等级
     */
    private String areaDangerLevel;
    /**
     * 风险等级
     */
    private String dangerLevel;
    private Long company;
    private Long people_res;
    /**
     * 评估时间
     */
    private Date time_assess;
    private Long people_assess;

}
