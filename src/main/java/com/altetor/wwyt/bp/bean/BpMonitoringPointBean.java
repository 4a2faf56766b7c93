/*
 * Holds one monitoring point: its code, real-time value, monitoring type, owning facility name and
 * id, and an upper limit, with floor as the lower limit. Lombok's @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

/**
 * 监控点
 */
@Data
public class BpMonitoringPointBean {

    private Long id;

    /**
     * 名称
     */
    private String name;
    /**
     * 监测点编码
     */
    private String pointCode;
    /**
     * 实时值
     */
    private Double realtimeValue;
    /**
     * 监测类型名称
     */
    private String minitoringTypeName;

    /**
     * 所属设施名称
     */
    private String FacilityName;
    /**
     * 设施id
     */
    private Long FacilityId;

    /**
     * 操作
     */
    private String action;
    /**
     * 上限
     */
    private Double upperLimit;
    /**
     * 下限
     */
    private Double floor;

}
