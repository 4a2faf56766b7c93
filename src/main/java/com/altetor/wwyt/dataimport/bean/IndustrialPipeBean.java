/*
 * Maps one row of an industrial pipeline sheet to fields by easypoi @Excel header names. Lombok
 * @Data generates the getters, setters, equals, hashCode and toString over every field, rowIndex
 * included.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.util.Date;

@Data
public class IndustrialPipeBean {
    private int rowIndex;
    /**
     * It carries the same header name as code below, so both fields are bound to one column
     * header.
     */
    @Excel(name = "管道编号")
    private String uniCode;// 管道编号
    @Excel(name = "管道编号")
    private String code;//管道编号
    @Excel(name = "管道名称")
    private String name;//管道名称
    @Excel(name = "输送介质")
    private String transportMedium;//输送介质
    @Excel(name = "介质状态")
    private String mediumState;//介质状态
    @Excel(name = "输送能力")
    private String transportAbility;//输送能力
    @Excel(name = "总长度m")
    private Float length;//总长度
    @Excel(name = "目前状态")
    private String currentState;//目前状态
    @Excel(name = "管道材质")
    private String material;//管道材质
    @Excel(name = "架设方式")
    private String setupMethod;//架设方式
    @Excel(name = "是否为压力管道")
    private String isPressurePipeline;//是否为压力管道
    @Excel(name = "压力等级")
    private String pressureLevel;//压力等级
    @Excel(name = "是否危化品管道")
    private String isHchPipeline;//是否危化品管道
    @Excel(name = "危化品名称")
    private String hchName;//危化品名称
    @Excel(name = "投产日期")
    private Date commissioningDate;//投产日期
    @Excel(name = "工作压力区间（下）kpa")
    private Float workPressureLowValue;//工作压力区间（下）
    @Excel(name = "工作压力区间（上）kpa")
    private Float workPressureHighValue;//工作压力区间（上）
    @Excel(name = "工作温度区间（下）kpa")
    private Float workTemperatureLowValue;//工作温度区间（下）
    @Excel(name = "工作温度区间（上）℃")
    private Float workTemperatureHighValue;//工作温度区间（上）
    @Excel(name = "设计压力kpa")
    private Float designPressure;//设计压力
}
