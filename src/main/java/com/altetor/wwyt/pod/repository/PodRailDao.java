/*
 * Spring Data JPA repository for rails, with a transactional derived delete by rail id and a JPQL
 * query that returns the open area id of every rail on a floor.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodRail;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PodRailDao extends JpaRepository<PodRail, Long> {


    @Transactional
    void deleteByRailId(String railId);

    @Query("select s.openAreaId from PodRail s where s.floorNo =?1")
    List<String> findOpenAreaIdByFloorNo(String floorNo);
}
