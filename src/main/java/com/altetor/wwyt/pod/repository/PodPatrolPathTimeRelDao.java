/*
 * Spring Data JPA repository for path time relation rows, deriving a list lookup and a delete by
 * patrolPathId; one path may have several rows.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolPathTimeRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodPatrolPathTimeRelDao extends JpaRepository<PodPatrolPathTimeRel, Long> {

    /**
     * 根据巡检路线主键获取
     *
     * @param patrolPathId
     * @return
     */
    List<PodPatrolPathTimeRel> findByPatrolPathId(long patrolPathId);

    /**
     * 根据patrolPathId删除
     *
     * @param patrolPathId
     */
    void deleteByPatrolPathId(long patrolPathId);

}
