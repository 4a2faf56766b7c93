/*
 * Holds one patrol path as returned by a lookup: its own columns, the patrol groups, the patrol
 * areas, and a time setting whose meaning follows ruleType. It has no behaviour of its own.
 * Nothing here keeps the lists, timeSetting and ruleType consistent with each other.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.controller.vo.PodPatrolAreaVO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolFrequency;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class PodPatrolPathFindDto {
    /**
     * 主键
     */
    private String id;
    /**
     * 租户id
     */
    private Long tenentId;
    /**
     * 机构码
     */
    private String orgCode;
    /**
     * 编码
     */
    private String code;
    /**
     * 所属部门
     */
    private Long departId;
    /**
     * 所属部门名称
     */
    private String departName;
    /**
     * 巡查路径名称
     */
    private String patrolPathName;
    /**
     * 停留持续时间
     */
    private Integer beforeTime;
    /**
     * 离开时间
     */
    private Integer afterTime;

    /**
     * 巡查组
     */
    private List<PodPatrolGroup> podPatrolGroups;
    /**
     * 巡查路径
     */
    private List<PodPatrolAreaVO> patrolAreas;
    /**
     * 备注
     */
    private String remark;

    /**
     * 规则时段（周期性模式、按日期模式）
     */
    private PodPatrolFrequency timeSetting;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;
    /**
     * 更新时间
     */
    private LocalDateTime updateTime;
    /**
     * 布控规则设置，0周期性规则，1按日期规则
     */
    private Integer ruleType;
}
