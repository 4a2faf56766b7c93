/*
 * The id must be present; every other field is optional and unvalidated.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 编辑人员模板（类型不能修改）
 */
@Data
public class PodPersonTemplateEditRequestDTO {
    @NotNull(message = "模板id不能为空")
    private Long id;
    private String name;
    // 模板内容（JSON）
    private String template;
    // 模板类型
    private Integer type;
    private Boolean effectJob;
    private Boolean effectUser;
}
