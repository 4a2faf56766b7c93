/*
 * Holds the filters, sort settings and paging for a label query. Page and size are primitives, so
 * they default to 0.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 定位卡查询条件dto
 */
@Data
public class LableQueryDto {

    private String sn;
    private Integer workStatus;
    private Integer binded;
    private Integer battery;
    private Long departId;
    private String orderField;
    private String sort;
    private int page;
    private int size;
}
