/*
 * Holds yesterday's alarm count, an average count and per-date records, with Lombok generating
 * accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.pod.vo.home;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The Integer counts stay null until set, unlike primitive fields.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class PodAlarmTendencyVO {
    /**
     * 昨日
     */
    private Integer yesterdayNum;
    /**
     * 平均
     */
    private Integer averageNum;
    /**
     * 按日期统计的数量
     */
    private List<PodDateNumVO> records;
}
