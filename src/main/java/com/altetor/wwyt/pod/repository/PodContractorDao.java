/*
 * Repository for contractors; findByBuildIdAndName gives the contractor with that name in a build,
 * or null.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodContractor;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PodContractorDao extends JpaRepository<PodContractor, Long>, JpaSpecificationExecutor<PodContractor> {
    PodContractor findByBuildIdAndName(String buildId, String name);
}
