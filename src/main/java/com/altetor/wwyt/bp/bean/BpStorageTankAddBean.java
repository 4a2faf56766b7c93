/*
 * Carries a storage tank for create or edit. It covers identity, the owning tank area,
 * construction, safety equipment flags, design and operating pressures and temperatures, liquid
 * level alarm points, the major hazard link and the ids of monitoring points to bind. Yes/no
 * properties are kept as strings and measurements as Float. Jackson reads and writes
 * commissioningDate with the yyyy-MM-dd pattern.
 */
package com.altetor.wwyt.bp.bean;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 储罐新增/编辑
 */
@Data
public class BpStorageTankAddBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 统一编码 */
    private String unicode;

    /** 储罐名称 */
    private String name;

    /** 所属罐区编码 */
    private String belongGroupCode;

    /** 所属储罐区id */
    private Long bpStorageTankArea;

    /** 所属储罐区名称 */
    private String bpStorageTankAreaName;

    /** 容积 */
    private Float volume;

    /** 类型 */
    private String type;

    /** 结构 */
    private String arch;

    /** 材质 */
    private String material;

    private String locationCategory;

    private String isPressureContainer;

    private String pressureLevel;

    private String isDangerousTank;

    private String isSetAutomaticSpray;

    private String isFormDangerousTank;

    private String hasCofferdam;

    /**
     * Measured value that goes with the hasCofferdam string flag above.
     */
    private Float cofferdamArea;

    private String inOutMethod;

    private String safeDevice;

    private String isProvideTorch;

    private String isProvideHeatPreservation;

    private String isProvideFireWaterMonitor;

    /** 投用日期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date commissioningDate;

    private Float designStorageVolume;

    private Float designPressure;

    private Float opPressureHighValue;

    private Float opPressureLowValue;

    private Float opTemperatureHighValue;

    private Float opTemperatureLowValue;

    /** 工作温度区间 [下限, 上限] */
    private String[] workTemperatureRange;

    /**
     * Numeric temperature bounds that sit beside the two-element workTemperatureRange array. The
     * bean does no conversion between the two forms, so whoever fills one must fill the other.
     */
    private Float workTemperatureHighValue;

    private Float workTemperatureLowValue;

    /** 工作压力区间 [下限, 上限] */
    private String[] workPressureHighRange;

    /**
     * Numeric working pressure bounds, kept beside the workPressureHighRange string array that
     * holds [lower, upper].
     */
    private Float workPressureHighValue;

    private Float workPressureLowValue;

    private Float designLiquidLevel;

    private String liquidometerType;

    /**
     * Two high and two low liquid level alarm thresholds, stored separately from
     * designLiquidLevel.
     */
    private Float liquidLevelAlarmHigh1;

    private Float liquidLevelAlarmHigh2;

    private Float liquidLevelAlarmLow1;

    private Float liquidLevelAlarmLow2;

    /** 位置 */
    private String location;

    private String dangerousControlSystem;

    private String isFormMajorHazard;

    /** 所属重大危险源id */
    private Long mhMajorHazard;

    /** 绑定的监测点id */
    private List<Long> pointId;

    /**
     * Audit values of the last edit, carried along with the tank.
     */
    private Long updateBy;

    private Date updateTime;
}
