package com.altetor.wwyt.monitoringcenter.bean;

import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

import lombok.Data;

/**
 * Filters and paging of the alarm centre lists. state is set by the endpoint (0 unhandled,
 * 1 handled); the time range applies only when startTime is given.
 */
@Data
public class AlarmCenterQueryBean {

    /**
     * 页码，从 1 开始
     */
    private int pageNumber;

    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * Set by the endpoint, not the client: 0 for unhandled lists, 1 for handled ones.
     */
    private Integer state;

    /**
     * 监测类型ID（重大危险源报警）
     */
    private Long type;

    /**
     * 风险区域ID（风险分区报警）
     */
    private Long riskDistrictId;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    /**
     * Parsed from yyyy-MM-dd HH:mm:ss. Given alone, without startTime, it has no effect.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
}
