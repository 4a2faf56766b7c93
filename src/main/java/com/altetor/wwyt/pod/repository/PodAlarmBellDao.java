/*
 * Spring Data JPA repository for PodAlarmBell rows keyed by a Long id, adding specification
 * queries, a lookup by sn and a paged list per buildId.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAlarmBell;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 报警铃
 */
public interface PodAlarmBellDao extends JpaRepository<PodAlarmBell, Long>, JpaSpecificationExecutor<PodAlarmBell> {

    PodAlarmBell findBySn(String sn);

    Page<PodAlarmBell> findByBuildId(String buildId, Pageable pageable);
}
