/*
 * Per-area headcount summary; its counts are primitive longs, so unset ones read 0, not null.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.Data;

@Data
public class PodOverNumVO {

    private Long areaId;

    private String areaName;
    /**
     * 设定有效人数
     */
    private long settingNum;
    /**
     * 当前有效人数
     */
    private long currentNum;
    /**
     * 超员人数
     */
    private long overNum;


    /**
     * Current and past person entries, null until set.
     */
    private List<PodPersonSnLocationVO> currentPersons;
    private List<PodPersonSnLocationVO> historyPersons;


}
