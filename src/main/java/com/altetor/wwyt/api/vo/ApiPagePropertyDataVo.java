/*
 * v1 page result. data is a wildcard list, so any element type fits, and it comes with the total
 * count, page count and current page.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * v1 分页数据
 */
@Data
public class ApiPagePropertyDataVo implements Serializable {

    private static final long serialVersionUID = -1200873866913414093L;

    private List<?> data;

    private Long totalElements;

    private Integer totalPages;

    private Integer presentPage;
}
