/*
 * Mongo document pod_patrol_group_result for one patrol group at one patrol time of a path: the
 * members, member count, path status, summed stay seconds and an ignore flag. Its audit fields are
 * plain values the writer sets.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.pod.bean.PodPatrolUserIdAndNameSnBean;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 巡检组在一个巡检时间点的结果 (written by PodPatrolStatisticsService.pathCalc)
 */
@Document("pod_patrol_group_result")
@Data
public class PodPatrolGroupResult {

    @Id
    private String id;
    private Long tenentId;
    private String orgCode;

    private Long groupId;
    private String groupName;
    private List<PodPatrolUserIdAndNameSnBean> groupUsers;
    /**
     * Stored apart from groupUsers, so nothing here keeps it equal to that list's size.
     */
    private Integer groupUserCount;
    private Long pathId;
    private String pathName;
    private LocalDateTime patrolTime;
    /**
     * 巡检时间 HH:mm
     */
    private String timeStr;
    /**
     * 1合格 0不合格 (the path's status)
     */
    private Integer status;
    /**
     * 组员停留时长之和(秒)
     */
    private Integer timeSeconds;
    /**
     * 0参与统计 1忽略
     */
    private Integer ignore;

    private LocalDateTime createTime;
    private String createBy;
    private LocalDateTime updateTime;
    private String updateBy;
}
