/*
 * Serializable holder for one page of tag records and its paging counters. Lombok @Data generates
 * the getters, setters, equals, hashCode and toString.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 标签分页数据
 */
@Data
public class BltPagerV3 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 页码，从1开始
     */
    private int pageNum;

    /**
     * 每页条数
     */
    private int numPerPage;

    /**
     * 总条数
     */
    private int totalCount;

    /**
     * 本页的标签
     */
    private List<BltItem> recordList;
}
