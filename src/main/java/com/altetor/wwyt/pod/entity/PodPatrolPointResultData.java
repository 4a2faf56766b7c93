package com.altetor.wwyt.pod.entity;

import java.util.List;

import lombok.Data;

/**
 * 巡检点结果 (embedded in PodPatrolAreaResultData)
 */
@Data
public class PodPatrolPointResultData {

    /**
     * pointId is a String here, while checkStatus compares PodPatrolPointIdAndNameBean ids as Long
     * values.
     */
    private String pointId;
    private String pointName;
    /**
     * 巡检点类型, see PodConstant.PATORL_POINT_TYPE_*
     */
    private Integer type;
    /**
     * 是否必到点 1是
     */
    private Integer mustArrival;
    /**
     * 停留时长(秒)
     */
    private Integer staySecond;
    /**
     * 1到达 0未到达
     */
    private Integer status;
    private List<PodPatrolEmployee> employees;
}
