/*
 * Holds one storage tank record as a plain data carrier; Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString. The tank area it belongs to is kept three ways, by code,
 * ID and name, and any of these may be filled on its own. Besides the design and operating limits,
 * it carries a linked major hazard (ID and name) and online monitoring points, both as a list of
 * IDs and as a list of full point beans.
 */
package com.altetor.wwyt.bp.bean;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 罐区基本信息(储罐)
 * 
 */
@Data
public class BpStorageTankBean {

    private Long id;

    // 地区编码
    private String unicode;

    // 名称
    private String name;

    // 所在罐区
    private String bpStorageTankAreaCode;

    // 罐区ID 
    private Long bpStorageTankAreaId;

    // 罐区名称
    private String bpStorageTankAreaName;

    // 容积/m3
    private Float volume;

    // 类型：立式/卧式
    private String type;

    // 结构：拱顶/浮顶/球/锥/双壳
    private String arch;

    // 材质
    private String material;

    private String locationCategory;
    
    // 是否压力容器
    private String isPressureContainer;
    
    // 压力等级
    private String pressureLevel;
    
    // 是否重大危险源储罐
    private String isDangerousTank;
    
	// 是否设置自动喷淋装置
    private String isSetAutomaticSpray;
    // 是否构成重大危险源
    private String isFormDangerousTank;
    // 是否设置防护堤
    private String hasCofferdam;
    // 设置防护堤面积/m2
    private Float cofferdamArea;
    // 进出料管接口设置
    private String inOutMethod;
	// 安全设施设置
    private String safeDevice;
    // 是否设置有防静电火炬
    private String isProvideTorch;
    // 是否设置保温或喷淋设施
    private String isProvideHeatPreservation;
    // 是否设置消防水炮
    private String isProvideFireWaterMonitor;

    /**
     * Jackson writes and reads this date in year-month-day form only, so any time-of-day part is
     * not carried through JSON.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date commissioningDate;
    // 设计储存量
    private Float designStorageVolume;
    
    private Float designPressure;

    /**
     * The numeric limits here are boxed Float values and may be null when not set, so unboxing
     * them directly, for example in a comparison, throws a NullPointerException.
     */
    private Float opPressureHighValue;

    private Float opPressureLowValue;

    private Float opTemperatureHighValue;

    private Float opTemperatureLowValue;

    /**
     * Unlike the paired Float limits around it, this range is held as an array of strings.
     */
    private String[] workTemperatureRange;

    private String[] workPressureHighRange;
    
    private Float workPressureHighValue;
    
    private Float workPressureLowValue;
    
    private Float designLiquidLevel;

    private String liquidometerType;
    
    /**
     * Two alarm levels are kept on each side, two high and two low, each as its own nullable
     * Float.
     */
    private Float liquidLevelAlarmHigh1;

    private Float liquidLevelAlarmHigh2;

    private Float liquidLevelAlarmLow1;

    private Float liquidLevelAlarmLow2;
    // 经纬度
    private String location;
    // 危险设施危险监控预警系统
    private String dangerousControlSystem;
    // 是否构成重大危险源/type
    private String isFormMajorHazard;

    private String deleteFlag;

    // 所属机构
    private String orgCode;
    // 租户id
    private Long tenentId;
    // 在线监测点Id
    private List<Long> pointId;
    // 重大危险源
    private Long mhMajorHazard;
    // 重大危险源名称
    private String mhMajorHazardName;
    // 在线监测点
    private List<MhMonitoringPointBean> mhMonitoringPointBean;
}
