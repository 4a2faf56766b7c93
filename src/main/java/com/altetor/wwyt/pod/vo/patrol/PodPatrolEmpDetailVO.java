/*
 * Holds one person's patrol participation: group, counts of paths and areas, and per-path and
 * per-area lists of result records with success and failure counts.
 */
package com.altetor.wwyt.pod.vo.patrol;

import java.util.List;

import lombok.Data;

/**
 * Lombok supplies the accessors; the lists may be null until set.
 */
@Data
public class PodPatrolEmpDetailVO {

    /** 人员Id */
    private Long empId;

    /** 人员名称 */
    private String empName;

    /** 班组名称 */
    private String groupName;

    /** 班组Id */
    private String groupId;

    /** 参与巡逻路段数 */
    private Integer pathNum;

    /** 参与巡逻区域数 */
    private Integer areaNum;

    /** 路段详情 */
    private List<PodPatrolResultVO> pathDetailList;

    /** 巡区详情 */
    private List<PodPatrolResultVO> areaDetailList;
}
