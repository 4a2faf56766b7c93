/*
 * Lombok data holder with one group member's patrol totals; totalSecond is a primitive int, so an
 * unset value reads 0 rather than null.
 */
package com.altetor.wwyt.pod.vo.patrol;

import lombok.Data;

/**
 * 巡更班组人员统计
 */
@Data
public class PodPatrolGroupDetailVO {
    private String groupId;
    private String groupName;
    private Long empId;
    private String empName;
    // 巡更总时长（秒）
    private int totalSecond;
    // 巡更路线次数
    private Integer patrolPathNums;
    // 实际巡更区域数
    private Integer actualAreaNums;
    // 区域达标率（百分数，取整）
    private Integer areaSuccessRate;
}
