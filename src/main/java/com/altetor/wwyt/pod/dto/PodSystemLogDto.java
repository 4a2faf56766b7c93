package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 系统操作日志查询条件
 */
@Data
public class PodSystemLogDto {
    // 日志类型，0 为全部
    private Integer type;
    // 操作人
    private String name;
    // 页码，从1开始
    private Integer pageNumber;
    /**
     * Pair this with pageNumber, which starts at 1, not 0.
     */
    private Integer pageSize;
}
