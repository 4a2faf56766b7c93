/*
 * Carries a risk evaluation identified by risk point name, id and district instead of an
 * evaluation id; the analyst, analysis date and a non-empty item list are marked required, and a
 * module name travels alongside.
 */
package com.altetor.wwyt.risk.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class RiskSclEvaluationNewBean {
    private String riskPointName;
    private Long riskPointId;
    private Long riskDistrictId;
    private Long facilityId;

    @NotNull(field = "分析人")
    private Long analyzeUserId;

    /**
     * Jackson reads and writes this as yyyy-MM-dd in GMT+8, so any time of day is dropped.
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

    private String moduleName;

}
