/*
 * Maps one row of a personnel spreadsheet to fields by matching the @Excel header names to the
 * sheet's column headers. Every imported column, including yes/no flags and dates, is kept as a
 * String with no conversion.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.altetor.wwyt.core.entity.BaseUser;

import lombok.Data;

@Data
public class BaseUserBean {
    @Excel(name = "人员编号")
    private String code;
    @Excel(name = "人员姓名")
    private String realName;
    @Excel(name = "曾用名")
    private String oldName;
    /**
     * Yes/no columns are kept as the cell text, not parsed to booleans.
     */
    @Excel(name = "是否员工")
    private String isStaff;
    @Excel(name = "是否管理人员")
    private String isManager;
    @Excel(name = "是否企业负责人")
    private String isCeo;
    @Excel(name = "所属公司")
    private String companyCode;
    @Excel(name = "部门")
    private String departCode;
    @Excel(name = "岗位")
    private String jobName;
    @Excel(name = "工种")
    private String workType;
    @Excel(name = "性别")
    private String gender;
    @Excel(name = "民族")
    private String nation;
    @Excel(name = "证件类型")
    private String idCardType;
    @Excel(name = "证件号码")
    private String idCardNo;
    @Excel(name = "健康状况")
    private String health;
    @Excel(name = "学历")
    private String degree;
    @Excel(name = "专业")
    private String major;
    @Excel(name = "户籍所在地")
    private String censusRegisterAddr;
    @Excel(name = "通讯地址")
    private String address;
    @Excel(name = "邮编")
    private String postcode;
    /**
     * The date is kept as written in the cell; no date format is applied.
     */
    @Excel(name = "参加工作时间")
    private String attendWorkTime;
    @Excel(name = "职称/技能等级")
    private String title;
    private BaseUser user;
}
