/*
 * One page of patrol routes together with the total row count.
 */
package com.altetor.wwyt.pod.controller.vo;

import java.util.List;

import com.altetor.wwyt.pod.entity.PodPatrolPath;

import lombok.Data;

/**
 * 巡更路线分页结果
 */
@Data
public class PodPatrolPathVO {
    // 总条数
    private int totalSize;
    private List<PodPatrolPath> list;
}
