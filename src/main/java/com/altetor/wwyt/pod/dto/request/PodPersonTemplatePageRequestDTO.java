/*
 * Required page of 0 or more and size of 1 or more, so the first page is 0. templateName and type
 * are optional filters.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 人员模板分页查询，page 从0开始
 */
@Data
public class PodPersonTemplatePageRequestDTO {
    @NotNull(message = "page不能为空")
    @Min(value = 0, message = "page不能小于0")
    private Integer page;
    @NotNull(message = "size不能为空")
    @Min(value = 1, message = "size必须大于0")
    private Integer size;
    // 模板名称（模糊查询）
    private String templateName;
    // 模板类型
    private Integer type;
}
