/*
 * Contractor person creation body that, unlike the other request classes here, does not implement
 * Serializable and has no buildId. Bean Validation checks only uniqueId and realName; the formats
 * noted for sn and birthday are not enforced by any annotation.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 新增承包商人员: workCompany 为承包商单位名称, departId 为部门唯一标识, job 为岗位名称
 */
@Data
public class ApiV3BaseUserContractorSaveReq {

    @NotNull(message = "uniqueId不能是空")
    private Long uniqueId;

    @NotBlank(message = "姓名不能是空")
    private String realName;

    /**
     * 定位标签 sn, 为空或 12 位字母数字
     */
    private String sn;

    private String gender;

    /**
     * 出生日期 yyyy-MM-dd
     */
    private String birthday;

    private String telephone;

    /**
     * 承包商单位名称
     */
    private String workCompany;

    /**
     * 部门唯一标识
     */
    private Long departId;

    /**
     * 岗位名称, 不存在时自动新增
     */
    private String job;

    private String idCardType;

    private String idCardNo;

    private String nationName;

    private String healthStatusName;

    private String educationName;

    private String cardNumber;

    private Long iconId;
}
