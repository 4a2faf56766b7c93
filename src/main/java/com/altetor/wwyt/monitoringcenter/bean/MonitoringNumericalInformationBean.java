package com.altetor.wwyt.monitoringcenter.bean;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * Value of a monitoring point with the time the point was last updated.
 */
@Data
public class MonitoringNumericalInformationBean {

    /**
     * LocalDateTime carries no time zone.
     */
    private LocalDateTime time;

    private String value;

    private String unit;
}
