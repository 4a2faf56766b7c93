package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Number of monitoring alarms of one day (MM/dd).
 */
@Data
public class MajarHazardWarnCountBean {

    /**
     * The day is MM/dd text without a year, so it sorts correctly only within one year.
     */
    private String time;

    private Integer value;
}
