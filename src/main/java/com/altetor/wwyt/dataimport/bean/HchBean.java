/*
 * Easypoi fills each @Excel field from the column whose header equals the given name, so changing
 * a template header breaks that mapping.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;

/**
 * Row of the hazardous chemical sheet (危化品).
 */
@Data
public class HchBean {

    /**
     * Not a sheet column.
     */
    private int rowIndex;

    @Excel(name = "危化品编号")
    private String code;

    @Excel(name = "危化品名称")
    private String name;

    @Excel(name = "别名")
    private String alias;

    @Excel(name = "英文名称")
    private String enName;

    @Excel(name = "CAS号")
    private String casNo;

    @Excel(name = "危险性类别")
    private String dangerType;

    /**
     * "是" 表示重点监管
     */
    @Excel(name = "是否重点监管危化品")
    private String keySupervisorHch;
}
