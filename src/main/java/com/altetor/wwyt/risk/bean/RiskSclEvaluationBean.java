/*
 * Carries one risk evaluation keyed by its id, with the id, analyst, analysis date and a non-empty
 * item list marked required, while facility, job, risk level and control code stay optional.
 */
package com.altetor.wwyt.risk.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/***
 * @Description:风险评估专用实体
 */

@Data
public class RiskSclEvaluationBean {

    @NotNull(field = "ID")
    private Long id;
    private Long facilityId;

    @NotNull(field = "分析人")
    private Long analyzeUserId;

    /**
     * Jackson reads and writes this as yyyy-MM-dd in GMT+8, so no time of day is kept.
     */
    @JsonFormat(locale="zh", timezone="GMT+8", pattern="yyyy-MM-dd")
    @NotNull(field = "分析时间")
    private Date analyzeTime;

    private Long jobId;
    private Integer riskLevel;
    private String inControlCode;

    @NotNull(field = "分析项目列表")
    @NotEmpty
    List<RiskPointEvaluationSclItem> items;//分析项目及结果列表

}
