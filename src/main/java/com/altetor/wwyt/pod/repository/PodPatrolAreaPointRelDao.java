/*
 * A Spring Data JPA repository for area-to-point link rows keyed by Long, with derived queries
 * that find links by point or area id and delete all links of one area.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolAreaPointRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodPatrolAreaPointRelDao extends JpaRepository<PodPatrolAreaPointRel, Long> {

    List<PodPatrolAreaPointRel> findByPatrolPointId(long patrolPointId);


    void deleteByPatrolAreaId(long patrolAreaId);

    List<PodPatrolAreaPointRel> findByPatrolAreaId(long patrolAreaId);

}
