/*
 * Returns a rehearsal plan's detail to the frontend. It carries the plan's stored columns, the
 * attachment name, and the accident points and emergency cards loaded for that plan. The id list
 * columns stay as raw JSON text. Every date is written to JSON with the pattern yyyy-MM-dd
 * HH:mm:ss.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;
import com.altetor.wwyt.pod.entity.PodSingleCard;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 演练计划详情
 */
@Data
@ApiModel("演练计划详情")
public class RehearsePlanVO implements Serializable {

    /**
     * The plan id is a string here, as in RehearsePlanDo.
     */
    private String id;
    private String buildId;
    private Long tenentId;
    private String orgCode;
    /**
     * LocalDateTime carries no zone, so the pattern prints the stored wall-clock time unchanged,
     * for example 2000-01-02 03:04:05.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;
    private Long createBy;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime updateTime;
    private Long updateBy;
    @ApiModelProperty("演练标题")
    private String planTitle;
    @ApiModelProperty("计划开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;
    /**
     * The raw JSON array text is passed through, for example "[1,2]". It is not parsed into a list
     * in this class.
     */
    @ApiModelProperty("安全岛id列表（JSON 数组）")
    private String safetyIslandIds;
    @ApiModelProperty("应急卡id列表（JSON 数组）")
    private String emergencyCardIds;
    @ApiModelProperty("演练内容")
    private String rehearseContent;
    @ApiModelProperty("计划状态")
    private Integer planStatus;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime actualStartTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime actualEndTime;
    /**
     * Alarm and person counts are wrapper Integers, so a plan with no recorded value serializes
     * them as null, not 0.
     */
    private Integer onekeyAlarmNums;
    private Integer stillAlarmNums;
    private Integer unevacuatPersonNums;
    private Integer evacuatedPersonNums;
    private Integer reachedSafetyPersonNums;
    @ApiModelProperty("附件id")
    private Long attachmentId;
    @ApiModelProperty("附件名称")
    private String attachmentName;
    @ApiModelProperty("事故点")
    private List<AccidentPointDo> accidents;
    @ApiModelProperty("应急卡")
    private List<PodSingleCard> emergencyCardList;
}
