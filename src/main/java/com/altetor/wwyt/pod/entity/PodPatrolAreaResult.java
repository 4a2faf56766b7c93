/*
 * Mongo document pod_patrol_area_result holding a patrol area's outcome at one patrol time of a
 * path: the point and stay thresholds, the must and arrived points, the stay time, the users and a
 * pass flag. checkStatus derives status from these fields. The thresholds, the arrived points or
 * count, stayTime and mustPoints therefore have to be filled before calling it, and status read
 * only afterwards. Audit fields are plain values with no auditing annotations, so the writer sets
 * them.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.pod.bean.PodPatrolPointIdAndNameBean;
import com.altetor.wwyt.pod.bean.PodPatrolUserIdAndNameSnBean;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 巡检区域在一个巡检时间点的结果 (written by PodPatrolStatisticsService.pathCalc)
 */
@Document("pod_patrol_area_result")
@Data
public class PodPatrolAreaResult {

    @Id
    private String id;
    private Long tenentId;
    private String orgCode;

    private Long areaId;
    private String areaName;
    private Long pathId;
    private String pathName;
    /**
     * 巡检组名称, 以 "," 分隔
     */
    private String groups;

    private LocalDateTime patrolTime;
    /**
     * 巡检时间 HH:mm
     */
    private String timeStr;

    /**
     * 最少到达点数
     */
    private Integer leastPointCount;
    /**
     * 最少停留时长(秒)
     */
    private Integer leastStayTimeSeconds;
    /**
     * 必到点
     */
    private List<PodPatrolPointIdAndNameBean> mustPoints;
    /**
     * 到达点
     */
    private List<PodPatrolPointIdAndNameBean> arrivedPoints;
    private Integer arrivedPointCount;
    /**
     * 停留时长(秒)
     */
    private Integer stayTime;
    private List<PodPatrolUserIdAndNameSnBean> users;

    /**
     * 1合格 0不合格
     */
    private Integer status;
    /**
     * 0参与统计 1忽略
     */
    private Integer ignore;

    private LocalDateTime createTime;
    private String createBy;
    private LocalDateTime updateTime;
    private String updateBy;

    /**
     * 按阈值判定合格: enough arrived points, a long enough stay and every must point arrived
     * (unset thresholds do not count)
     */
    public void checkStatus() {
        // Prefers the stored count over the list size: with arrivedPointCount null and three
        // arrivedPoints, arrived is 3; with both null it is 0.
        int arrived = arrivedPointCount != null ? arrivedPointCount : (arrivedPoints == null ? 0 : arrivedPoints.size());
        // A null leastPointCount means no minimum; leastPointCount 4 with arrived 3 starts ok as
        // false.
        boolean ok = leastPointCount == null || arrived >= leastPointCount;
        // A missing stayTime fails any set minimum: with leastStayTimeSeconds 60, both stayTime
        // null and stayTime 59 give false, while 60 passes.
        if (leastStayTimeSeconds != null && (stayTime == null || stayTime < leastStayTimeSeconds)) {
            ok = false;
        }
        if (mustPoints != null && !mustPoints.isEmpty()) {
            // Must points are matched by Long id equality through a HashSet. A must point with a
            // null id passes only if some arrived point also has a null id.
            Set<Long> arrivedIds = arrivedPoints == null ? Collections.emptySet()
                    : arrivedPoints.stream().map(PodPatrolPointIdAndNameBean::getId).collect(Collectors.toSet());
            for (PodPatrolPointIdAndNameBean must : mustPoints) {
                if (!arrivedIds.contains(must.getId())) {
                    ok = false;
                    break;
                }
            }
        }
        // Always overwrites status, so any earlier value is lost; the ignore flag is not consulted
        // here.
        this.status = ok ? 1 : 0;
    }
}
