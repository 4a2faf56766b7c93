/*
 * Holds one imported spreadsheet row of department data; easypoi fills each annotated field from
 * the column with that header, and Lombok generates the accessors.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.altetor.wwyt.bp.entity.BpDepart;

import lombok.Data;

@Data
public class DepartBean {

    @Excel(name ="公司编号")
    private String companyCode;
    @Excel(name ="公司名称")
    private String companyName;
    @Excel(name ="部门编号")
    private String departCode;
    @Excel(name ="部门名称")
    private String departName;
    @Excel(name ="上级部门编号")
    private String parentDepartCode;
    @Excel(name ="部门负责人")
    private String chiefCode;

    /**
     * Carries no Excel annotation, so the import leaves it unset.
     */
    private BpDepart depart;
}
