/*
 * Spring Data JPA repository for PodSysLic, adding a single-result lookup by build id.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodSysLic;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodSysLicDao extends JpaRepository<PodSysLic, Long> {
	PodSysLic findByBuildId(String buildId);
}
