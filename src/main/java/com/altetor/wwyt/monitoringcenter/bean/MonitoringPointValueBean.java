package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Real-time value of a monitoring point bound to a facility.
 */
@Data
public class MonitoringPointValueBean {

    private Long id;

    private String type;

    /**
     * 实时值，或 "未连接"
     */
    private String value;

    /**
     * Status code kept beside value; value itself may hold the 未连接 text.
     */
    private Integer status;
}
