package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolPathTaskTime;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 巡检路线任务日期时间dao
 */
public interface PodPatrolPathTaskTimeDao extends JpaRepository<PodPatrolPathTaskTime, Long> {

    /**
     * 删除巡检路线在指定时间之后的任务
     *
     * @param patrolPathId
     * @param afterDate
     */
    @Transactional
    @Modifying
    @Query("delete from PodPatrolPathTaskTime s where s.patrolPathId = ?1 and s.patrolDateTime > ?2")
    void deleteTaskAfterDate(long patrolPathId, Date afterDate);

    /**
     * 根据patrolPathId获取任务列表
     *
     * @param patrolPathId
     * @return
     */
    List<PodPatrolPathTaskTime> findByPatrolPathId(long patrolPathId);

    /**
     * 根据巡检路线主键删除
     *
     * @param patrolPathId
     */
    void deleteByPatrolPathId(long patrolPathId);

}
