package com.altetor.wwyt.pod.util;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页结果: length is the total number of matching rows, data the rows of the requested page.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageData<T> {

    /**
     * 总条数
     */
    private long length;

    /**
     * 当前页数据
     */
    private List<T> data;
}
