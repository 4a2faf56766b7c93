/*
 * Holds a monitoring point's name, type, integer number, second-level threshold value and unit.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Settings of a monitoring point.
 */
@Data
public class MonitoringPointInformationBean {

    private String name;

    private String type;

    private Integer number;

    private Double secondValue;

    private String unit;
}
