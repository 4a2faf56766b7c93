/*
 * Paged shield listing filtered by area name. Once validated, page and size must both be present
 * and at least 1.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 报警屏蔽分页查询
 */
@Data
public class PodAreaAlarmShieldListRequestDTO {
    // 页码，从1开始
    @NotNull(message = "page不能为空")
    @Min(value = 1, message = "page必须大于0")
    private Integer page;
    @NotNull(message = "size不能为空")
    @Min(value = 1, message = "size必须大于0")
    private Integer size;
    // 区域名称（模糊查询）
    private String areaName;
}
