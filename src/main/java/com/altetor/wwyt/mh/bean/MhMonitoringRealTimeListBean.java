package com.altetor.wwyt.mh.bean;

import lombok.Data;

/**
 * 实时数据参数
 */
@Data
public class MhMonitoringRealTimeListBean {

    /**
     * 监测点ID
     */
    private Long id;

    /**
     * 监测点名称
     */
    private String name;

    /**
     * 监测点编码
     */
    private String pointCode;

    /**
     * 单位
     */
    private String unit;

    /**
     * 监测类型ID
     */
    private Long MonitoringTypeId;

    /**
     * 检测类型名称
     */
    private String minitoringTypeName;

    /**
     * 启用状态
     */
    private Integer connectState;

    /**
     * 实时值
     */
    private Double realtimeValue;

    /**
     * 一级分档阈值
     */
    private Double level1Threshold;

    /**
     * 二级分档阈值
     */
    private Double level2Threshold;

    /**
     * 开关状态
     */
    private String switchs;

    /**
     * 开关状态名称
     */
    private String switchsName;

}
