package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;

/**
 * Row of the monitoring point sheet. The headers are those of template/监测点导入模板.xlsx.
 * Thresholds are read as text; a blank one is stored as no value.
 */
@Data
public class MonitorPointBean {

    /**
     * Not a sheet column; 0 until set.
     */
    private int rowIndex;

    @Excel(name = "监测点名称")
    private String name;

    /**
     * A row without a code is skipped.
     */
    @Excel(name = "监测点编号")
    private String code;

    /**
     * 监测类型名称；an unknown name adds the type.
     */
    @Excel(name = "检测类型")
    private String type;

    @Excel(name = "数值单位")
    private String unit;

    /**
     * Text, not a number, so that a blank cell stays distinct from a threshold of zero.
     */
    @Excel(name = "一级报警阈值A")
    private String level1a;

    @Excel(name = "一级报警阈值B")
    private String level1b;

    @Excel(name = "二级报警阈值A")
    private String level2a;

    @Excel(name = "二级报警阈值B")
    private String level2b;
}
