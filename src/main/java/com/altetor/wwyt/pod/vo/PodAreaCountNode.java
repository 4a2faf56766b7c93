/*
 * Recursive tree node: child holds nested nodes of the same type, each with its own counts.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.Data;

/**
 * 区域树节点人数、车辆数
 */
@Data
public class PodAreaCountNode {
    private Long nodeId;
    private String areaName;
    private Integer personCount;
    private Integer carCount;
    private List<PodAreaCountNode> child;
}
