/*
 * Holds one row of a storage tank spreadsheet for import. The easypoi @Excel annotations bind each
 * field to the column whose header text matches the given name, and Lombok's @Data generates the
 * accessors, equals, hashCode and toString. Numeric and date columns use boxed Float and Date, so
 * a value that is never set stays null rather than becoming zero.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.util.Date;

/**
 * The generated equals and hashCode compare every field, rowIndex included, so two rows with
 * identical cell values but different rowIndex values are not equal.
 */
@Data
public class StoreTankBean {
    private int rowIndex;

    /**
     * 储罐编号
     */
    @Excel(name = "储罐编号")
    private String uniCode;

    /**
     * 名称
     */
    @Excel(name = "储罐名称")
    private String name;

    /**
     * 罐区编号
     */
    @Excel(name = "所属罐区编号")
    private String belongGroupCode;

    /**
     * 编号
     */
    @Excel(name = "储罐编号")
    private String code;

    /*
     *容积
     */
	@Excel(name = "储罐容积m³")
	private Float volume;

	/**
     * 类型
     */
    @Excel(name = "储罐形式")
    private String type;

    /**
     * 结构
     */
    @Excel(name = "储罐结构")
    private String arch;

    /**
     * 材质
     */
    @Excel(name = "储罐材质")
    private String material;

    /*
     * 位置分类
     */
	@Excel(name = "储罐位置分类")
	private String locationCategory;

    /*
     *是否为压力容器
     */
	@Excel(name = "是否为压力容器")
	private String isPressureContainer;

    /*
     * 压力等级
     */
	@Excel(name = "压力等级")
	private String pressureLevel;

    /*
     *是否高危储罐
     */
	@Excel(name = "是否高危储罐")
	private String isDangerousTank;

    /*
     *是否设置自动喷淋
     */
	@Excel(name = "是否设置自动喷淋")
	private String isSetAutomaticSpray;

    /*
     * 是否构成高危储罐
     */
	@Excel(name = "是否构成高危储罐")
	private String isFormDangerousTank;

    /*
     * 有无围堰
     */
	@Excel(name = "有无围堰")
	private String hasCofferdam;

    /*
     * 围堰所围面积㎡
     */
	@Excel(name = "围堰所围面积㎡")
	private Float cofferdamArea;

    /*
     *进出料方式
     */
	@Excel(name = "进出料方式")
	private String inOutMethod;

    /*
     *安全设备
     */
	@Excel(name = "安全设备")
	private String safeDevice;

    /*
     * 是否配套火炬
     */
	@Excel(name = "是否配套火炬")
	private String isProvideTorch;


    /*
     * 是否设置保温/保冷
     */
	@Excel(name = "是否设置保温/保冷")
	private String isProvideHeatPreservation;

    /*
     * 是否设置消防水炮/泡沫炮
     */
	@Excel(name = "是否设置消防水炮/泡沫炮")
	private String isProvideFireWaterMonitor;

    /*
     * 投产日期
     */
	@Excel(name = "投产日期")
	private Date commissioningDate;

    /*
     *设计储量m³
     */
	@Excel(name = "设计储量m³")
	private Float designStorageVolume;

    /*
     * 设计压力kpa
     */
	@Excel(name = "设计压力kpa")
	private Float designPressure;

    /*
     * 工作温度区间（上）℃
     */
    @Excel(name = "工作温度区间（上）℃")
    private Float workTemperatureHighValue;

    /*
         * 工作温度区间（下）℃
         */
    @Excel(name = "工作温度区间（下）℃")
    private Float workTemperatureLowValue;

    /*
     * 工作压力区间（上）kpa
     */
    @Excel(name = "工作压力区间（上）kpa")
    private Float workPressureHighValue;

    /*
         * 工作压力区间（下）kpa
         */
    @Excel(name = "工作压力区间（下）kpa")
    private Float workPressureLowValue;

    /*
     * 设计液位高度cm
     */
	@Excel(name = "设计液位高度cm")
	private Float designLiquidLevel;

    /*
         * 液位计类型
         */
    @Excel(name = "液位计类型")
    private String liquidometerType;

    /**
     * 所在位置
     */
    @Excel(name = "所在位置")
    private String location;

    /**
     * Name of the major hazard source the tank belongs to, held as free text; nothing here checks
     * that it agrees with majorHazardCode.
     */
    @Excel(name = "所属重大危险源")
    private String majorHazard;

    /**
     * Code of that major hazard source, kept as a String so codes with leading zeros or letters
     * keep their exact form.
     */
    @Excel(name = "所属重大危险源编号")
    private String majorHazardCode;

}
