package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A device or facility on the dashboard map.
 */
@Data
public class FacilityMonitoringBean {

    private Long id;

    private String name;

    /**
     * 设备设施类型名称
     */
    private String type;

    private String area;

    private String departName;

    /**
     * bindMonitorPointCount below is a primitive int, so it reads 0 when never set, not null.
     */
    private Integer status;

    /**
     * 绑定的监测点数量
     */
    private int bindMonitorPointCount;

    private Double x;

    private Double y;
}
