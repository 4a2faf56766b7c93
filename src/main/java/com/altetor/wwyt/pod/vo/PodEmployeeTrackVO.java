/*
 * lng and lat are primitives that default to 0, while the boxed z can be null.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.Data;

/**
 * 人员实时跟踪：当前位置及附近的监控
 */
@Data
public class PodEmployeeTrackVO {
    private String sn;
    private String floorNo;
    private double lng;
    private double lat;
    private Double z;
    // 定位时间（毫秒）
    private Long time;
    private Integer pointProperties;
    private List<PodMonitorVO> monitors;
}
