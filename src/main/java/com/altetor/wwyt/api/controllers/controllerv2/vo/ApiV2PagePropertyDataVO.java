/*
 * Serializable Lombok page envelope with content of any element type and total counts; the
 * all-arguments constructor takes content, totalElements, totalPages, presentPage in that order.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * v2 分页数据: presentPage 为请求的页码(从 1 开始)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApiV2PagePropertyDataVO implements Serializable {

    private static final long serialVersionUID = -2846282262567930425L;

    private List<?> content;

    private Long totalElements;

    private Integer totalPages;

    private Integer presentPage;
}
