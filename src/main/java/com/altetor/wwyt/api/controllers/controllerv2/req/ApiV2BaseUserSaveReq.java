/*
 * v2 person-creation body with no buildId of its own; name, sn and post name must be non-blank,
 * while the other fields are optional.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 新增人员
 */
@Data
public class ApiV2BaseUserSaveReq implements Serializable {

    private static final long serialVersionUID = -1519233524627119593L;

    @NotBlank(message = "姓名不能是空")
    private String name;

    /**
     * 定位标签 sn
     */
    @NotBlank(message = "sn不能是空")
    private String sn;

    /**
     * 头像地址
     */
    private String url;

    private Long departId;

    /**
     * 岗位名称, 不存在时自动新增
     */
    @NotBlank(message = "岗位名称不能是空")
    private String postName;

    private Long iconId;

    /**
     * 报警模板名称
     */
    private String alarmTemplate;

    /**
     * 性别编码, 见 ApiSexCode
     */
    private Integer sex;

    private Long role;
}
