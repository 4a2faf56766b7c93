/*
 * Spring Data JPA repository for PodVehicleBrandEntity, paging the brands of one build and listing
 * every brand with an exact name.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodVehicleBrandEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface PodVehicleBrandEntityDao extends JpaRepository<PodVehicleBrandEntity, Long> {
    Page<PodVehicleBrandEntity> findByBuildId(String buildId, Pageable pageable);

    List<PodVehicleBrandEntity> findByName(String name);
}
