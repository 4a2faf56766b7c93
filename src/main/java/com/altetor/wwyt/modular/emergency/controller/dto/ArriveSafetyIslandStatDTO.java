/*
 * Carries evacuation-time figures for people reaching safety islands, in seconds: the longest,
 * shortest, average and 80% times, plus a time series of arrival counts. Lombok generates the
 * accessors, builder and both constructors, and empty() gives a zero-filled instance.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 人员到达安全岛数据统计
 * </p>
 *
 */
@ApiModel("人员到达安全岛数据统计")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ArriveSafetyIslandStatDTO implements Serializable {

    @ApiModelProperty("最长疏散秒")
    private Long maxEvacuationSeconds;
    @ApiModelProperty("最小疏散秒")
    private Long minEvacuationSeconds;
    @ApiModelProperty("平均疏散秒")
    private Long avgEvacuationSeconds;
    @ApiModelProperty("80%疏散秒")
    private Long eightyPercentEvacuationSeconds;
    @ApiModelProperty("人员到达安全岛数据统计明细list")
    private List<ArriveSafetyIslandStatItemDTO> statItemList;

    /**
     * 空数据
     */
    public static ArriveSafetyIslandStatDTO empty() {
        // Sets all four figures to 0 rather than null and uses a mutable empty Guava ArrayList, so
        // callers can read numbers or append items without null checks.
        return ArriveSafetyIslandStatDTO.builder()
                .maxEvacuationSeconds(0L)
                .minEvacuationSeconds(0L)
                .avgEvacuationSeconds(0L)
                .eightyPercentEvacuationSeconds(0L)
                .statItemList(Lists.newArrayList())
                .build();
    }

    @ApiModel("人员到达安全岛数据统计明细")
    @Data
    @Builder
    @AllArgsConstructor
    @NoArgsConstructor
    public static class ArriveSafetyIslandStatItemDTO {
        @ApiModelProperty("时间")
        private String time;
        @ApiModelProperty("到达人数")
        private Integer count;
    }


}
