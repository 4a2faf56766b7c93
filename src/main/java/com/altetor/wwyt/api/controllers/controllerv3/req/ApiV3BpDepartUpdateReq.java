/*
 * Updates a department found by uniqueId. Unlike the add request it has no parent field, so only
 * name, chief and remark travel with it.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改部门
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV3BpDepartUpdateReq extends ApiV2BuildIdReq {

    private static final long serialVersionUID = -6893707036990563693L;

    @NotNull(message = "uniqueId不能是空")
    private Long uniqueId;

    /**
     * NotBlank: null, empty or whitespace-only names fail validation.
     */
    @NotBlank(message = "部门名称不能是空")
    private String name;

    /**
     * 部门负责人的人员唯一标识
     */
    private Long chiefUniqueId;

    private String remark;
}
