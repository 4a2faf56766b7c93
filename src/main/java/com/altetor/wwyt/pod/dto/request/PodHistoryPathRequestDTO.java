/*
 * @NotBlank rejects a null, empty or whitespace-only sn or time, but the time strings are not
 * parsed here.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 历史轨迹查询，时间格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class PodHistoryPathRequestDTO {
    @NotBlank(message = "sn不能为空")
    private String sn;
    @NotBlank(message = "开始时间不能为空")
    private String startTime;
    @NotBlank(message = "结束时间不能为空")
    private String endTime;
}
