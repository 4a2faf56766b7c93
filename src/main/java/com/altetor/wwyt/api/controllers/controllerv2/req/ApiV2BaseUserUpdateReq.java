/*
 * v2 person-update body keyed by a required ID, with name and post name required non-blank and no
 * buildId. Here sn only has to be non-null, so an empty string passes, unlike the non-blank rule
 * in the save request.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 修改人员
 */
@Data
public class ApiV2BaseUserUpdateReq implements Serializable {

    private static final long serialVersionUID = 2224186587962651005L;

    @NotNull(message = "人员ID不能是空")
    private Long id;

    @NotBlank(message = "姓名不能是空")
    private String name;

    /**
     * 定位标签 sn
     */
    @NotNull(message = "sn不能是空")
    private String sn;

    private String url;

    private Long departId;

    @NotBlank(message = "岗位名称不能是空")
    private String postName;

    private Long iconId;

    private String alarmTemplate;

    private Integer sex;

    private Long role;
}
