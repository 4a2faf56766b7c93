package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Detail of a device or facility on the dashboard.
 */
@Data
public class FacilityDetailBean {

    private Long id;

    private String name;

    /**
     * 编号
     */
    private String number;

    private String type;

    /**
     * 设备型号
     */
    private String model;

    /**
     * status is a String here, while FacilityMonitoringBean carries it as an Integer.
     */
    private String status;

    private String departName;

    /**
     * 是否关键装置
     */
    private Boolean important;

    /**
     * 所属重大危险源
     */
    private String unit;
}
