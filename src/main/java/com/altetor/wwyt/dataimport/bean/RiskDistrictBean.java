package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;

/**
 * Row of the risk district sheet (风险区域).
 */
@Data
public class RiskDistrictBean {

    private int rowIndex;

    @Excel(name = "风险区域编号")
    private String code;

    @Excel(name = "风险区域名称")
    private String name;

    /**
     * 区域范围坐标（JSON），stored as the district coordinates when given.
     */
    @Excel(name = "区域位置")
    private String location;
}
