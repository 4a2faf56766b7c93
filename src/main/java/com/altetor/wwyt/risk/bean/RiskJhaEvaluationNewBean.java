/*
 * Request body for a risk-point evaluation with its analyst, analysis date and list of evaluation
 * items. Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.risk.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class RiskJhaEvaluationNewBean {
    private Long id;
    private Long riskPointId;
    private String riskPointName;
    private Long riskDistrictId;

    private String moduleName;

    @NotNull(field = "分析人")
    private Long analyzeUserId;

    /**
     * Dates are read and written as yyyy-MM-dd in GMT+8, so any time of day is dropped.
     */
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
    @NotNull(field = "分析时间")
    private Date analyzeTime;

    private Integer riskLevel;

    private String inControlCode;

    private Long jobId;

    @NotNull(field = "分析项目列表")
    @NotEmpty
    List<RiskPointEvaluationJhaItem> items;
}
