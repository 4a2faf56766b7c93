/*
 * Request body for updating an employee. Its fields match the add request one for one, so a change
 * to one class usually belongs in the other too.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 修改员工: 按 uniqueId 定位员工, job 和 departId 为岗位、部门的唯一标识
 */
@Data
public class ApiV3BaseUserUpdateReq {

    @NotNull(message = "uniqueId不能是空")
    private Long uniqueId;

    /**
     * NotBlank rejects null, "" and whitespace-only text such as "  ".
     */
    @NotBlank(message = "姓名不能是空")
    private String realName;

    private String sn;

    private String gender;

    /**
     * 出生日期 yyyy-MM-dd
     */
    private String birthday;

    private String telephone;

    /**
     * 岗位唯一标识
     */
    private Long job;

    /**
     * 部门唯一标识
     */
    private Long departId;

    /**
     * 证件类型名称
     */
    private String idCardType;

    private String idCardNo;

    private String nationName;

    private String healthStatusName;

    private String educationName;

    /**
     * 门禁卡号
     */
    private String cardNumber;

    private Long iconId;
}
