/*
 * Spring Data JPA repository for PodSysLogo, adding a single-result lookup by user id and build
 * id.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodSysLogo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodSysLogoDao extends JpaRepository<PodSysLogo, Long> {
	PodSysLogo findByUserIdAndBuildId(String userId, String buildId);
}
