/*
 * v2 department-creation request with a required non-blank name and an optional parent department
 * ID, under the inherited buildId.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新增部门
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2BpDepartV2Req extends ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = 1794460417380810432L;

    @NotBlank(message = "部门名称不能是空")
    private String name;

    /**
     * 上级部门ID
     */
    private Long parentId;
}
