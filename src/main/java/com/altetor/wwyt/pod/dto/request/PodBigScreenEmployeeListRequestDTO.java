/*
 * Big-screen staff paging request. pageNum and pageSize are required and at least 1, and a keyword
 * longer than 20 characters is rejected. @Size accepts null, so leaving out keyword passes.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

/**
 * 大屏人员分页查询
 */
@Data
public class PodBigScreenEmployeeListRequestDTO {
    // 页码，从1开始
    @NotNull(message = "pageNum不能为空")
    @Min(value = 1, message = "pageNum必须大于0")
    private Integer pageNum;
    @NotNull(message = "pageSize不能为空")
    @Min(value = 1, message = "pageSize必须大于0")
    private Integer pageSize;
    // 姓名或sn
    @Size(message = "查询字段长度不能超过20", max = 20)
    private String keyword;
}
