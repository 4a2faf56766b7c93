package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A gas or concentration monitoring point on the dashboard map.
 */
@Data
public class AirMonitoringBean {

    private Long id;

    private String name;

    /**
     * 监测类型名称
     */
    private String type;

    /**
     * 所在区域（绑定设备的区域）
     */
    private String area;

    private Integer status;

    /**
     * x and y place the point on the dashboard map.
     */
    private Double x;

    private Double y;
}
