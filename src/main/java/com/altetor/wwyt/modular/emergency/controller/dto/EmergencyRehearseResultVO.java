/*
 * Assembles the result of an emergency drill plan for a response. It holds the plan's name and
 * content, the actual start and end times, and the names of the safety islands and evacuation
 * areas. It also nests an evacuation summary and the safety-island arrival statistics.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 应急演练计划结果VO
 * </p>
 *
 */
@ApiModel("应急演练计划结果VO")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EmergencyRehearseResultVO implements Serializable {

    @ApiModelProperty("演练计划名称")
    private String planName;
    /**
     * Jackson writes and reads this field as text in the year-month-day hour:minute:second
     * pattern.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty("实际开始时间")
    private LocalDateTime actualStartTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty("实际结束时间")
    private LocalDateTime actualEndTime;
    @ApiModelProperty("演练计划内容")
    private String rehearseContent;
    @ApiModelProperty("所有安全岛名称")
    private List<String> safetyIslandNames;
    @ApiModelProperty("所有疏散区名称")
    private List<String> evacuationAreaNames;
    @ApiModelProperty("疏散情况汇总")
    private LiveClearDetailResDTO clearDetail;
    @ApiModelProperty("到达安全岛数据统计")
    private ArriveSafetyIslandStatDTO arrivedStat;

}
