/*
 * One page of rows with the overall row count; the no-arg constructor starts from an empty list
 * and 0, while the other stores what it is given, null included.
 */
package com.altetor.wwyt.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public final class PageResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当页数据
     */
    private List<T> list = new ArrayList<>();

    /**
     * 总条数
     */
    private Long total = 0L;

    public PageResult() {
    }

    public PageResult(List<T> list, Long total) {
        this.list = list;
        this.total = total;
    }

}
