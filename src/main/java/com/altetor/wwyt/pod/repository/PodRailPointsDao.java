/*
 * Spring Data JPA repository for rail points; deleteByRailId runs one bulk JPQL delete in its own
 * transaction and removes all points of a rail without loading them, and findByRailId lists them.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodRailPoints;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PodRailPointsDao extends JpaRepository<PodRailPoints,Long> {


    @Transactional
    @Modifying
    @Query("delete from PodRailPoints s where s.railId =?1 ")
    void deleteByRailId(String railId);


    List<PodRailPoints> findByRailId(String railId);
}
