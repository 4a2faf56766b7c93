/*
 * Required start and end of a time range. @NotNull only fires when the object is validated, and
 * the pattern applies when Spring binds request parameters. Nothing here checks that the start
 * comes before the end.
 */
package com.altetor.wwyt.pod.dto;

import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.Data;

/**
 * 时间范围，格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class TimeDto {
    @NotNull(message = "开始时间不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;
    @NotNull(message = "结束时间不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;
}
