/*
 * Holds one spreadsheet row of a drill plan, which easypoi binds by column header into string
 * fields, with Lombok supplying the accessors.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;

@Data
public class EmergencyPlanBean {

    /**
     * Not annotated, so it is never read from a column.
     */
    private int rowIndex;
    @Excel(name ="序号")
    private String index;
    @Excel(name ="演练级别")
    private String actLevel;
    @Excel(name ="月份")
    private String actMonth;
    @Excel(name ="演练科目")
    private String content;
    @Excel(name ="演练单位")
    private String actDepartName;

    @Excel(name ="配合单位")
    private String companyDepartNames;
    @Excel(name ="演练方式")
    private String actMethod;
    /**
     * Held as a plain string, so no date parsing happens during binding.
     */
    @Excel(name ="演练时间")
    private String actTime;


}
