/*
 * Carries one JHA evaluation: its ID, analyst, analysis date, optional risk level and job, and its
 * evaluation items, with constraint annotations marking the fields validation requires.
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
public class RiskJhaEvaluationBean {
    @NotNull(field = "ID")
    private Long id;
    /**
     * 作业活动名称
     */
    private String jobActivity;

    /**
     * 分析人
     */
    @NotNull(field = "分析人")
    private Long analyzeUserId;

    /**
     * 分析时间
     */
    @NotNull(field = "分析时间")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date analyzeTime;

    /**
     * 风险评分级别
     */
    private Integer riskLevel;

    private String inControlCode;

    /**
     * 作业ID
     */
    private Long jobId;

    /**
     * Must be present and hold at least one item; the field has package access, and Lombok still
     * generates its getter and setter.
     */
    @NotNull(field = "分析项目列表")
    @NotEmpty
    List<RiskPointEvaluationJhaItem> items;


}
