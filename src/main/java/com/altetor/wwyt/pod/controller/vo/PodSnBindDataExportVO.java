/*
 * Mutable holder that pairs a person's profile fields with device and vehicle identifiers, and a
 * card and plate number. Every field except the ID is a String, so dates, battery level and status
 * arrive as text and any formatting happens before they are set. Lombok supplies accessors,
 * equality, toString and both constructors.
 */
package com.altetor.wwyt.pod.controller.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes its parameters in field declaration order, so moving or inserting
 * a field changes the meaning of every positional call.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodSnBindDataExportVO {

    /**
     * The only non-String field, and it may be null when no value has been set.
     */
    @ApiModelProperty("ID")
    private Long id;

    /**
     * 姓名
     */
    @ApiModelProperty("姓名")
    private String realName;

    /**
     * sn号
     */
    @ApiModelProperty("SN")
    private String sn;

    @ApiModelProperty("车辆SN")
    private String vehicleSn;

    /**
     * 性别name
     */
    @ApiModelProperty("性别")
    private String gender;

    /**
     * Kept as text, so no date parsing or validation happens in this class.
     */
    @ApiModelProperty("出生日期")
    private String birthday;

    /**
     * 曾用名
     */
    @ApiModelProperty("曾用名")
    private String oldName;

    @ApiModelProperty("身份名称")
    private String roleName;

    //        工作单位
    @ApiModelProperty("工作单位名称")
    private String workCompany;

    @ApiModelProperty("承包商单位")
    private String contractorWorkCompany;

    /**
     * 岗位名称
     */
    @ApiModelProperty("岗位名称")
    private String jobName;

//        部门

    /**
     * 部门名称
     */
    @ApiModelProperty("部门名称")
    private String departName;

//        民族

    /**
     * 民族名称
     */
    @ApiModelProperty("民族名称")
    private String nationName;

//        证件类型

    /**
     * 证件类型名称
     */
    @ApiModelProperty("证件类型名称")
    private String idCardName;

    /**
     * 证件号码
     */
    @ApiModelProperty("证件号码")
    private String idCardNo;

    /**
     * 联系电话
     */
    @ApiModelProperty("联系电话")
    private String telephone;


    /**
     * 身体状况
     */
    @ApiModelProperty("健康状况名称")
    private String healthStatusName;

    /**
     * 学历
     */
    @ApiModelProperty("学历名称")
    private String educationName;

    /**
     * 专业
     */
    @ApiModelProperty("专业")
    private String major;

    /**
     * Distinct from census below; both carry household-registration text and are set
     * independently.
     */
    @ApiModelProperty("户籍所在省所在市")
    private String censusRegister;

    /**
     * Separate from work below; setting one does not fill the other.
     */
    @ApiModelProperty("从业所在省所在市")
    private String workAt;

    @ApiModelProperty("通信地址")
    private String address;

    @ApiModelProperty("邮编")
    private String postcode;

    /**
     * 参见工作时间
     */
    @ApiModelProperty("参见工作时间")
    private String joinWorkDate;

    /**
     * 职称
     */
    @ApiModelProperty("职称")
    private String title;

    /**
     * 工作职责
     */
    @ApiModelProperty("工作职责")
    private String jobDuty;

    /**
     * 工作经历
     */
    @ApiModelProperty("工作经历")
    private String jobHistory;

    /**
     * 户籍所在地
     */
    @ApiModelProperty("户籍所在")
    private String census;

    /**
     * 从业所在地
     */
    @ApiModelProperty("从业所在地")
    private String work;

    @ApiModelProperty("SN工作状态")
    private String snWorkStatus;

    /**
     * Text rather than a number, so callers that compare levels must parse it themselves.
     */
    @ApiModelProperty("电池电量")
    private String battery;

    @ApiModelProperty("门禁卡号")
    private String doorNo;

    @ApiModelProperty("车牌号")
    private String carNum;
}
