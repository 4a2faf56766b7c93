/*
 * Mongo document pod_patrol_path_result for one path at one patrol time: its users, comma-joined
 * area and group names, pass status, beforeMinutes and an ignore flag. The create and update
 * stamps are set by the writer, not by auditing annotations.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.pod.bean.PodPatrolUserIdAndNameSnBean;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 巡检路线在一个巡检时间点的结果 (written by PodPatrolStatisticsService.pathCalc)
 */
@Document("pod_patrol_path_result")
@Data
public class PodPatrolPathResult {

    @Id
    private String id;
    private Long tenentId;
    private String orgCode;

    private Long pathId;
    private String pathName;
    private LocalDateTime patrolTime;
    /**
     * 巡检时间 HH:mm
     */
    private String timeStr;
    private List<PodPatrolUserIdAndNameSnBean> users;
    /**
     * 巡检区域名称, 以 "," 分隔
     */
    private String areas;
    /**
     * 巡检组名称, 以 "," 分隔
     */
    private String groups;
    /**
     * 1合格 0不合格
     */
    private Integer status;
    private Integer beforeMinutes;
    /**
     * 0参与统计 1忽略
     */
    private Integer ignore;

    /**
     * These audit fields are plain values with no Spring Data annotations, so they stay null
     * unless the writer sets them.
     */
    private LocalDateTime createTime;
    private String createBy;
    private LocalDateTime updateTime;
    private String updateBy;
}
