/*
 * Holds one row of a major hazard sheet, bound by easypoi @Excel header names, with a nested
 * chemical-relation bean read from the same row. The getters, setters and toString are written by
 * hand. Identity rests on code alone: equals and hashCode ignore every other field, so rows that
 * share a code count as one in hash-based collections.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelEntity;

public class MajorHazardBean {
    @Excel(name = "重大危险源编号")
    private String code;//编码
    @Excel(name = "重大危险源名称")
    private String name;//重大危险源名称
    @Excel(name = "所在风险区域编号")
    private String riskDistrictCode;//所在风险区域编号
    @Excel(name = "所在风险区域名称")
    private String riskDistrictName;//所在风险区域名称
    @Excel(name = "所在位置")
    private String location;//所在位置
    @Excel(name = "重大危险源描述")
    private String description;//重大危险源描述
    @Excel(name = "防雷防静电设施是否定期接受检测")
    private String antiThunderDeviceCheckedPeriodly;//防雷防静电设施是否定期接受检测
    @ExcelEntity
    private MajorHazardHchRelBean hchRelBean;// 危险化学品关系Bean
    /**
     * It is a boxed Double, so it can hold null, which toString then prints as the text null.
     */
    @Excel(name = "R值")
    private Double r;//R值
    @Excel(name = "重大危险源等级")
    private String level;//重大危险源等级
    @Excel(name = "重大危险源投用时间")
    private String inProductionDate;//重大危险源投用时间
    @Excel(name = "填表人" )
    private String creator;//填表人
    @Excel(name = "填表日期")
    private String creatorTime;//填表日期

    private int rowIndex;

    /**
     * Two beans are equal when their codes are equal or both null. For example, two rows both
     * coded A1 with different names compare equal, while a null code matches only another null
     * code.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // It compares getClass rather than using instanceof, so an instance of a subclass never
        // equals a MajorHazardBean with the same code.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MajorHazardBean other = (MajorHazardBean) obj;
        if (code == null) {
            if (other.code != null) {
                return false;
            }
        } else if (!code.equals(other.code)) {
            return false;
        }
        return true;
    }

    /**
     * It uses only code, matching equals: a null code gives 31*1+0 = 31, and otherwise the result
     * is 31 + code.hashCode(), with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (code == null ? 0 : code.hashCode());
        return result;
    }

    /**
     * These getters, and the setters below, pass field values through unchanged, with no checks or
     * defaults.
     */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRiskDistrictCode() {
        return riskDistrictCode;
    }

    public String getRiskDistrictName() {
        return riskDistrictName;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public String getAntiThunderDeviceCheckedPeriodly() {
        return antiThunderDeviceCheckedPeriodly;
    }

    public MajorHazardHchRelBean getHchRelBean() {
        return hchRelBean;
    }

    public Double getR() {
        return r;
    }

    public String getLevel() {
        return level;
    }

    public String getInProductionDate() {
        return inProductionDate;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorTime() {
        return creatorTime;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRiskDistrictCode(final String riskDistrictCode) {
        this.riskDistrictCode = riskDistrictCode;
    }

    public void setRiskDistrictName(final String riskDistrictName) {
        this.riskDistrictName = riskDistrictName;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setAntiThunderDeviceCheckedPeriodly(final String antiThunderDeviceCheckedPeriodly) {
        this.antiThunderDeviceCheckedPeriodly = antiThunderDeviceCheckedPeriodly;
    }

    public void setHchRelBean(final MajorHazardHchRelBean hchRelBean) {
        this.hchRelBean = hchRelBean;
    }

    public void setR(final Double r) {
        this.r = r;
    }

    public void setLevel(final String level) {
        this.level = level;
    }

    public void setInProductionDate(final String inProductionDate) {
        this.inProductionDate = inProductionDate;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setCreatorTime(final String creatorTime) {
        this.creatorTime = creatorTime;
    }

    public void setRowIndex(final int rowIndex) {
        this.rowIndex = rowIndex;
    }

    @Override
    public String toString() {
        // It lists every field through its getter, and hchRelBean appears through that object's
        // own toString.
        return "MajorHazardBean(code=" + getCode() + ", name=" + getName() + ", riskDistrictCode=" + getRiskDistrictCode() + ", riskDistrictName=" + getRiskDistrictName() + ", location=" + getLocation() + ", description=" + getDescription() + ", antiThunderDeviceCheckedPeriodly=" + getAntiThunderDeviceCheckedPeriodly() + ", hchRelBean=" + getHchRelBean() + ", r=" + getR() + ", level=" + getLevel() + ", inProductionDate=" + getInProductionDate() + ", creator=" + getCreator() + ", creatorTime=" + getCreatorTime() + ", rowIndex=" + getRowIndex() + ")";
    }
}
