package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.Data;

/**
 * 分页结果：content 为总条数，data 为当前页数据
 */
@Data
public class PageBean<T> {
    // 总条数
    private int content;
    // 当前页数据
    private List<T> data;
}
