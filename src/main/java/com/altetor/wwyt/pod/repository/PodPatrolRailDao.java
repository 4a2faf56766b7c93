/*
 * Spring Data JPA repository for patrol rails, adding a derived delete by rail id.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolRail;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodPatrolRailDao extends JpaRepository<PodPatrolRail,Long> {


    void deleteByRailId(String railId);
}
