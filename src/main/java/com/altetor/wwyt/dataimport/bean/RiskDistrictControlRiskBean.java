/*
 * Holds one spreadsheet row of risk-point control data for import. easypoi matches each @Excel
 * name against a header cell of the sheet and copies that column's cell into the field. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

@Data
public class RiskDistrictControlRiskBean {

    private int rowIndex;

    @Excel(name = "风险点编号")
    private String riskPointCode;

    @Excel(name = "风险点（单元）名称")
    private String riskPointName;

    @Excel(name = "风险点类型")
    private String riskPointType;

    @Excel(name = "所属风险区域")
    private String riskDistrictName;

    @Excel(name = "所属风险区域编号")
    private String riskDistrictCode;

    @Excel(name = "所属部门单位")
    private String departCode;

    @Excel(name = "作业步骤")
    private String jobStep;

    @Excel(name = "风险源或潜在事件")
    private String riskSourceOrPotentialEvent;

    @Excel(name = "可能发生的事故类型及后果")
    private String accidentTypeAndConsequence;

    /**
     * Scores are held as String, so a cell such as "3", or a blank one, arrives unconverted, and
     * no numeric parsing happens here.
     */
    @Excel(name = "可能性L")
    private String l;

    @Excel(name = "频繁程度E")
    private String e;

    @Excel(name = "后果严重性C")
    private String c;

    @Excel(name = "风险值D")
    private String d;

    @Excel(name = "评价级别")
    private String riskLevel;

    @Excel(name = "检查项目")
    private String checkItem;

    @Excel(name = "标准")
    private String standard;

    @Excel(name = "不符合标准情况及后果")
    private String unstandardSituationAndConsequence;

    /**
     * The header text differs from the one mapped to l, so each of the two likelihood fields binds
     * to its own column.
     */
    @Excel(name = "LSR可能性L")
    private String lsrL;

    @Excel(name = "严重性S")
    private String lsrS;

    @Excel(name = "风险值R")
    private String lsrR;

    /**
     * Holds the LSR rating, kept apart from riskLevel, which is mapped from the 评价级别 column.
     */
    @Excel(name = "LSR评价级别")
    private String riskLevel2;

    @Excel(name = "工程技术措施")
    private String techMethod;

    @Excel(name = "管理措施")
    private String manageMethod;

    @Excel(name = "培训教育措施")
    private String educationMethod;

    @Excel(name = "个体防护措施")
    private String protectMethod;

    @Excel(name = "应急处置措施")
    private String emergencyMethod;

    @Excel(name = "责任人")
    private String responsibleUser;

    @Excel(name = "责任人编号")
    private String responsibleUserCode;

    @Excel(name = "责任部门")
    private String responsibleDepart;

    @Excel(name = "责任部门编号")
    private String responsibleDepartCode;

    @Excel(name = "管控层级")
    private String controlLevel;

    @Excel(name = "备注")
    private String remark;

    @Excel(name = "分析时间")
    private String analyzeTime;

    @Excel(name = "分析人")
    private String analyzeUser;

    @Excel(name = "分析人岗位")
    private String analyzeUserJob;
}
