/*
 * Required patrol summary window. Each bound is parsed with the given pattern when Spring binds
 * request parameters, and a value that does not match produces a binding error.
 */
package com.altetor.wwyt.pod.dto.request;

import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.Data;

/**
 * 巡更汇总时间范围，格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class PodPatrolStatisticsSummaryRequestDTO {
    @NotNull(message = "startTime不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;
    @NotNull(message = "endTime不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;
}
