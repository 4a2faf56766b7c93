/*
 * Mongo document pod_patrol_user_path_result holding one person's outcome on a whole patrol path
 * at one patrol time: group, path, pass status, stay seconds and an ignore flag.
 */
package com.altetor.wwyt.pod.entity;

import java.time.LocalDateTime;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 人员在巡检路线一个巡检时间点的结果 (written by PodPatrolStatisticsService.pathCalc)
 */
@Document("pod_patrol_user_path_result")
@Data
public class PodPatrolUserPathResult {

    @Id
    private String id;
    private Long tenentId;
    private String orgCode;

    private Long userId;
    private String name;
    private Long groupId;
    private String groupName;
    private Long pathId;
    private String pathName;
    private LocalDateTime patrolTime;
    /**
     * 巡检时间 HH:mm
     */
    private String timeStr;
    /**
     * 1合格 0不合格
     */
    private Integer status;
    /**
     * 停留时长(秒)
     */
    private Integer timeSeconds;
    /**
     * 0参与统计 1忽略
     */
    private Integer ignore;

    /**
     * Plain audit fields without auditing annotations; the writer must fill them.
     */
    private LocalDateTime createTime;
    private String createBy;
    private LocalDateTime updateTime;
    private String updateBy;
}
