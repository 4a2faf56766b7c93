/*
 * Repository for contractor areas; findByBuildIdAndName returns the area with that name in a
 * build, or null.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodContractorArea;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PodContractorAreaDao extends JpaRepository<PodContractorArea, Long>, JpaSpecificationExecutor<PodContractorArea> {
    PodContractorArea findByBuildIdAndName(String buildId, String name);
}
