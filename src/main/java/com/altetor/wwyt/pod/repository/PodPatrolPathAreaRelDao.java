/*
 * Spring Data JPA repository for path-area relation rows with Long ids; its two derived methods
 * delete and list rows by patrolPathId.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolPathAreaRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodPatrolPathAreaRelDao extends JpaRepository<PodPatrolPathAreaRel, Long> {
	void deleteByPatrolPathId(long patrolPathId);

	List<PodPatrolPathAreaRel> findByPatrolPathId(long patrolPathId);
}
