/*
 * Spring Data JPA repository for links between patrol points, rails and areas, listing links by
 * rail, patrol point or area id and deleting them by patrol point or area id.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolPointRailRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodPatrolPointRailRelDao extends JpaRepository<PodPatrolPointRailRel,Long> {


    List<PodPatrolPointRailRel> findByRailId(String railId);

    void deleteByPatrolPointId(long id);

    List<PodPatrolPointRailRel> findByPatrolPointId(long id);


    List<PodPatrolPointRailRel> findByAreaId(String id);

    void deleteByAreaId(String id);



}
