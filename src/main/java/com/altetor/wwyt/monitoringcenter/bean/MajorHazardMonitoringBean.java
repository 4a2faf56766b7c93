package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A major hazard on the dashboard map.
 */
@Data
public class MajorHazardMonitoringBean {

    private Long id;

    private String name;

    private String area;

    private String level;

    private Integer status;

    /**
     * x and y place the hazard on the dashboard map.
     */
    private Double x;

    private Double y;
}
