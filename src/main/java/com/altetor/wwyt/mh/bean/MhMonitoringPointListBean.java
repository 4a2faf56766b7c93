/*
 * Holds one row of a monitoring-point list as a Lombok data bean. Only the fields marked with
 * EasyPoi's @Excel map to spreadsheet columns, and the header text in each annotation names that
 * column. Unmarked fields such as the id, the realtime value, the sampling frequencies and the
 * states stay in the Java object only.
 */
package com.altetor.wwyt.mh.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

@Data
public class MhMonitoringPointListBean {

    /**
     * 监测点ID
     */
    private Long id;

    /**
     * 监测点名称
     */
    @Excel(name = "监测点名称")
    private String name;

    /**
     * 监测点编码
     */
    @Excel(name = "监测点编号")
    private String pointCode;

    /**
     * 检测类型名称
     */
    @Excel(name = "检测类型")
    private String minitoringTypeName;

    /**
     * 单位
     */
    @Excel(name = "数值单位")
    private String unit;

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
     * 二级报警阈值B
     */
    @Excel(name = "二级报警阈值B")
    private Double highValue2;

    /**
     * 二级报警阈值A
     */
    @Excel(name = "二级报警阈值A")
    private Double highValue1;

    /**
     * 一级报警阈值B
     */
    @Excel(name = "一级报警阈值B")
    private Double lowValue1;

    /**
     * 一级报警阈值A
     */
    @Excel(name = "一级报警阈值A")
    private Double lowValue2;

    /**
     * 默认采样频率
     */
    private Integer defaultSamplingFrequency;

    /**
     * 报警采样频率
     */
    private Integer alarmSamplingFrequency;

    /**
     * 监测类型ID
     */
    private Long MonitoringTypeId;

    /**
     * 启用状态
     */
    private Integer connectState;

    /**
     * 启用状态名称
     */
    private String connectStateName;

    /**
     * 开关状态
     */
    private String switchs;

    /**
     * 开关状态名称
     */
    private String switchsName;

    /**
     * 状态
     */
    private Integer state;

}
