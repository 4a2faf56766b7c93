package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A probe (camera) of a major hazard.
 */
@Data
public class MonitorProbeInformationBean {

    private String name;

    private String area;

    /**
     * Live stream address of the probe.
     */
    private String rtmp;

    private Integer status;
}
