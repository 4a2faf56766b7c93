/*
 * When the request omits them, the page number defaults to 1 and the page size to 10.
 */
package com.altetor.wwyt.pod.controller.param;

import lombok.Data;

/**
 * 分页参数：页码从1开始
 */
@Data
public class PageProperty {
    private Integer pageNumber = 1;
    private Integer pageSize = 10;
}
