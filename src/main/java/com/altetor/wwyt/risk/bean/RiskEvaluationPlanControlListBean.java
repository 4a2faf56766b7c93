/*
 * Row model for listing risk points with their evaluation plans. Lombok @Data generates accessors,
 * equals, hashCode and toString, and each easypoi @Excel maps its field to a spreadsheet column by
 * header name.
 */
package com.altetor.wwyt.risk.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 * @Description 风险点评估计划列表数据的加载模型。
 */
@Data
public class RiskEvaluationPlanControlListBean {
    @Excel(name = "风险点ID")
    private Long id;
    @Excel(name = "风险点编码")
    private String code;
    @Excel(name = "风险点名称")
    private String name;
    @Excel(name = "风险区域ID")
    private Long districtId;
    @Excel(name = "风险区域名称")
    private String districtName;
    @Excel(name = "风险点类型")
    private String type;
    @Excel(name = "风险分级")
    private Integer riskLevel;
    @Excel(name = "风险分级名称")
    private String riskLevelName;
    private String strategy;
    @Excel(name = "评估计划ID")
    private Long evaluationPlanId;
    private Integer evaluationPeriod;
    @Excel(name = "周期单位")
    private String evaluationPeriodUnit;
    @Excel(name = "评估名称")
    private String evaluationPeriodName;
    @Excel(name = "评估周期")
    private String nextEvaluationDate;
    @Excel(name = "上一次评估时间")
    private String lastEvaluationDate;
}
