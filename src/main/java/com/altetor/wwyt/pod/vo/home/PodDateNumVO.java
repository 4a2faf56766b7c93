package com.altetor.wwyt.pod.vo.home;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 某一天的数量
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodDateNumVO {
    /**
     * 日期 yyyy-MM-dd
     */
    private String date;
    /**
     * 数量
     */
    private Integer num;
}
