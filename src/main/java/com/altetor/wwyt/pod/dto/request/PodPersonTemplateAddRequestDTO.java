/*
 * Only name is checked as non-blank, so template, type and both effect flags may arrive null.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 添加人员模板
 */
@Data
public class PodPersonTemplateAddRequestDTO {
    @NotBlank(message = "模板名称不能为空")
    private String name;
    // 模板内容（JSON）
    private String template;
    // 模板类型
    private Integer type;
    // 是否作用于岗位
    private Boolean effectJob;
    // 是否作用于人员
    private Boolean effectUser;
}
