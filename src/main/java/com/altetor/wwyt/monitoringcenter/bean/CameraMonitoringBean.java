package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A camera on the dashboard map.
 */
@Data
public class CameraMonitoringBean {

    private Long id;

    private String name;

    /**
     * 实时流地址
     */
    private String rtmp;

    private Integer status;

    /**
     * x and y place the camera on the dashboard map.
     */
    private Double x;

    private Double y;
}
