/*
 * Carries one row of the rehearsal plan list: id, title, start time and accident point names.
 */
package com.altetor.wwyt.modular.emergency.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 演练计划列表项
 */
@Data
public class RehearsePlanVo {

    private String id;

    /**
     * 演练标题
     */
    private String rehearseTile;

    /**
     * 计划开始时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;

    /**
     * 事故点名称，以“、”连接
     */
    private String accidentName;
}
