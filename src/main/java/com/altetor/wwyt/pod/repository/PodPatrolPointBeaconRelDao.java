/*
 * Spring Data JPA repository for patrol-point-to-beacon relation rows, with derived queries that
 * find or delete every row for a given patrol point id.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodPatrolPointBeaconRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PodPatrolPointBeaconRelDao extends JpaRepository<PodPatrolPointBeaconRel,Long>, JpaSpecificationExecutor<PodPatrolPointBeaconRel> {

    void deleteByPatrolPointId(long id);


    List<PodPatrolPointBeaconRel> findByPatrolPointId(long id);

}
