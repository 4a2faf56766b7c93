/*
 * Spring Data JPA repository for path frequency rows, deriving a delete and a lookup by
 * patrolPathId; the lookup returns null when no row exists.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolPathFrequency;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodPatrolPathFrequencyDao extends JpaRepository<PodPatrolPathFrequency, Long> {

    /**
     * 根据巡检路线主键删除
     *
     * @param patrolPathId
     */
    void deleteByPatrolPathId(long patrolPathId);

    /**
     * 根据patrolPathId获取
     *
     * @param patrolPathId
     * @return
     */
    PodPatrolPathFrequency findByPatrolPathId(long patrolPathId);

}
