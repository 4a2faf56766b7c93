/*
 * Holds one row of an Excel sheet linking a major hazard source to a hazardous chemical; Easypoi
 * fills each field from the column whose header equals its @Excel name, and Lombok's @Data
 * generates the accessors.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 *@description 重大危险源-危化品关系
 **/
@Data
public class MajorHazardHchRelBean {

    @Excel(name = "危化品编号")
    private String hchCode;

    @Excel(name = "危化品名称")
    private String hchName;

    @Excel(name = "生产用途")
    private String productionUsage;

    @Excel(name = "物理状态")
    private String physicalState;

    @Excel(name = "危化品性质")
    private String hchCharacter;

    @Excel(name = "操作温度(℃)")
    private String opTemprature;

    @Excel(name = "操作压力(Mpa)")
    private String opPressure;

    /**
     * Storage and the three fields below are Double, so their cells are read as numbers, while
     * temperature and pressure above stay text.
     */
    @Excel(name = "存量(t/m³)")
    private Double storage;

    @Excel(name = "设计存量(t/m³)")
    private Double designedStorage;

    @Excel(name = "临界量(t)")
    private Double restrictLimitStorage;

    @Excel(name = "校正系数β")
    private Double reviseFactor;
}
