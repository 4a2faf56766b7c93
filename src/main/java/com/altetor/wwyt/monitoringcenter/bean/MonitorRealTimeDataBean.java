package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Real-time value of a monitoring point, as text.
 */
@Data
public class MonitorRealTimeDataBean {

    /**
     * value is text, so it may hold a non-numeric reading; unit is kept separately.
     */
    private String value;

    private String unit;
}
