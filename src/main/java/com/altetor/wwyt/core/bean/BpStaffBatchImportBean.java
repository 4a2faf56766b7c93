/*
 * Holds one row of the staff batch-import spreadsheet. Easypoi's @Excel binds each field to the
 * column whose header text matches its name attribute, and Lombok's @Data generates the getters
 * and setters used to fill and read the row. The fields that also carry @NotNull are the ones
 * marked as required. Every column is held as a plain String, so no type conversion is declared on
 * this bean.
 */
package com.altetor.wwyt.core.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.Data;

/**
 * <p>
 * 人员批量导入 Bean
 * </p>
 *
 */
@Data
public class BpStaffBatchImportBean {
    @Excel(name = "承包商单位")
    @NotNull(field = "承包商单位")
    private String contractorName;
    
    @Excel(name = "姓名")
    @NotNull(field = "姓名")
    private String realName;
    
    /**
     * The constraint labels this field "SN", but its column header is different, so the two names
     * for the same column don't match.
     */
    @Excel(name = "定位卡号")
    @NotNull(field = "SN")
    private String sn;

    @Excel(name = "曾用名")
    private String oldName;

    @Excel(name = "身份")
    @NotNull(field = "身份")
    private String roleName;

    @Excel(name = "工作单位")
    @NotNull(field = "工作单位")
    private String workCompany;

    @Excel(name = "部门")
    private String departName;

    @Excel(name = "岗位")
    @NotNull(field = "岗位")
    private String jobName;

    @Excel(name = "工种")
    private String workTypeName;

    @Excel(name = "性别")
    private String gender;

    @Excel(name = "民族")
    private String nationName;

    @Excel(name = "证件类型")
    private String idCardType;

    @Excel(name = "证件号码")
    private String idCardNo;

    @Excel(name = "联系电话")
    private String telephone;

    @Excel(name = "健康状况")
    private String healthStatusName;

    @Excel(name = "学历")
    private String educationName;

    @Excel(name = "专业")
    private String major;

    @Excel(name = "户籍所在地")
    private String census;

    @Excel(name = "从业所在地")
    private String work;
    
    @Excel(name = "通讯地址")
    private String address;

    @Excel(name = "邮编")
    private String postcode;

    /**
     * This is a String with no format attribute, so no date parsing is declared for this column.
     */
    @Excel(name = "参加工作时间")
    private String joinWorkDate;

    @Excel(name = "职称/技能等级")
    private String title;

    @Excel(name = "工作职责")
    private String jobDuty;

    @Excel(name = "工作经历")
    private String jobHistory;

    @Excel(name = "工号")
    private String code;
}
