/*
 * Spring Data JPA repository for path-to-group relation rows; besides CRUD and Specification
 * queries, it derives a delete and a list lookup by patrolPathId, since one path may own several
 * rows.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolPathGroupRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PodPatrolPathGroupRelDao extends JpaRepository<PodPatrolPathGroupRel, Long> , JpaSpecificationExecutor<PodPatrolPathGroupRel> {

    /**
     * 根据巡检路线id删除
     *
     * @param patrolPathId
     */
    void deleteByPatrolPathId(long patrolPathId);

    /**
     * 根据patrolPathId获取分组信息
     *
     * @param patrolPathId
     * @return
     */
    List<PodPatrolPathGroupRel> findByPatrolPathId(long patrolPathId);

}
