/*
 * Spring Data JPA repository for risk rails, with specification-based paging and a lookup by name
 * within a building.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodRiskRail;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PodRiskRailDao extends JpaRepository<PodRiskRail,Long> , JpaSpecificationExecutor<PodRiskRail> {

    @Override
    Page<PodRiskRail> findAll(Specification<PodRiskRail> spec, Pageable pageable);

    /**
     * Expects at most one match; if more than one rail shares the name and buildId, the call
     * throws.
     */
    PodRiskRail findByNameAndBuildId(String name, String buildId);

}
