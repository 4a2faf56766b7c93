/*
 * Holds one row of the risk-district steady-state risk sheet, each field filled by Easypoi from
 * the column named in its @Excel header.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 *@description 风险区域-稳态风险
 **/
@Data
public class RiskDistrictStableRiskBean {

    @Excel(name = "风险区域编号")
    private String code;

    @Excel(name = "风险区域名称")
    private String name;

    /**
     * L, S and the risk value are kept as text, so no numeric check happens when reading.
     */
    @Excel(name = "可能性（L）取值")
    private String l;

    @Excel(name = "严重性（S）取值")
    private String s;

    @Excel(name = "风险值")
    private String r;

    @Excel(name = "风险等级")
    private String riskLevel;

    @Excel(name = "评估人")
    private String evaluationUser;

    @Excel(name = "评估时间")
    private String evaluationTime;

    @Excel(name = "评估单位")
    private String evaluationOffice;
}
