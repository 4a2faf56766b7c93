package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.bean.PodPatrolRailTriggerData;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Stores and reads rail trigger logs by path id, scene id and time range; selectLogHistory without
 * a scene id covers the whole path.
 */
public interface PodRailLogService {

    /**
     * 接收保存上传的数据，为上传的空白点位填充
     *
     * @param param 接口请求json转成的bean
     */
    void saveRailTriggerData(PodPatrolRailTriggerData param);

    /**
     * 根据路线 id + 围栏 id 正走到指定 时间后 上一次的记录
     * @param patrolId      路线 id
     * @param dangerousId   场景 id
     * @param lastTriggerTime   指定后的时间
     * @return PodPatrolRailTriggerData
     */
    PodPatrolRailTriggerData selectLastBeforeTime(Long patrolId, String dangerousId, LocalDateTime lastTriggerTime);


    /**
     * 围栏开始到结束的所有记录
     * @param patrolId      路线 id
     * @param dangerousId   场景 id
     * @return PodPatrolRailTriggerData
     */
    List<PodPatrolRailTriggerData> selectLogHistory(Long patrolId, String dangerousId,
                                                    LocalDateTime startTime, LocalDateTime endTime);

    /**
     * 围栏开始到结束的所有记录
     * @param patrolId      路线 id
     * @return PodPatrolRailTriggerData
     */
    List<PodPatrolRailTriggerData> selectLogHistory(Long patrolId,
                                                    LocalDateTime startTime, LocalDateTime endTime);

}
