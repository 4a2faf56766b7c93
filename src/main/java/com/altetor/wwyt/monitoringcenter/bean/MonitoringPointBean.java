package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A monitoring point of a major hazard with its real-time value and unit.
 */
@Data
public class MonitoringPointBean {

    private Long id;

    private String type;

    /**
     * 所在区域
     */
    private String localtion;

    /**
     * Real-time value, held as a string rather than a number.
     */
    private String value;
}
