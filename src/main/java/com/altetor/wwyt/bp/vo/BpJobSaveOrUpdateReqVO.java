/*
 * Request body for saving a job; Lombok @Data generates accessors, and name is the only field
 * carrying a validation constraint, so every other field may arrive null.
 */
package com.altetor.wwyt.bp.vo;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 岗位新增/修改请求
 */
@Data
public class BpJobSaveOrUpdateReqVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 岗位名称 */
    @NotNull(field = "岗位名称")
    private String name;

    /** 岗位描述 */
    private String description;

    /** 报警模板id */
    private Long personTemplateId;

    /** 岗位图标id */
    private Long iconId;
}
