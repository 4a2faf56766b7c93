/*
 * Spring Data JPA repository for the points of a risk rail, supporting specification queries,
 * listing by risk rail id and bulk deletion.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodRiskRailPoints;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodRiskRailPointDao extends JpaRepository<PodRiskRailPoints,Long>,JpaSpecificationExecutor<PodRiskRailPoints> {

    /**
     * Bulk JPQL delete in one statement under its own transaction; entities are not loaded, so
     * points already in memory are not updated.
     */
    @Transactional
    @Modifying
    @Query("delete from PodRiskRailPoints  where riskRailId =?1")
    void deleteByRiskRailId(Long id);


    List<PodRiskRailPoints> findByRiskRailId(Long id);
}
