/*
 * Paging query over system operation logs, filtered by type and by operator name.
 */
package com.altetor.wwyt.pod.controller.param;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 系统操作日志查询
 */
@Data
public class PodSystemLogParam {
    // 日志类型，0 为全部
    @NotNull(message = "type不能为空")
    private Integer type;
    // 操作人（模糊查询）
    private String name;
    // 页码，从1开始
    @NotNull(message = "pageNumber不能为空")
    @Min(value = 1, message = "pageNumber必须大于0")
    private Integer pageNumber;
    /**
     * Both paging fields reject null and any value below 1; for example, pageSize 0 fails with
     * "pageSize必须大于0".
     */
    @NotNull(message = "pageSize不能为空")
    @Min(value = 1, message = "pageSize必须大于0")
    private Integer pageSize;
}
