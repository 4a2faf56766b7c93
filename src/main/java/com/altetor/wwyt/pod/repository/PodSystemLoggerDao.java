/*
 * Spring Data JPA repository that pages PodSystemLogger rows of one build, optionally narrowed by
 * operation and by a language substring.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodSystemLogger;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface PodSystemLoggerDao extends JpaRepository<PodSystemLogger, Long> {
	/**
	 * Containing turns language into a LIKE '%value%' match, while operation must match exactly.
	 */
	Page<PodSystemLogger> findByBuildIdAndLanguageContainingAndOperation(String buildId, String language,
			String operation, Pageable pageable);

	Page<PodSystemLogger> findByBuildIdAndLanguageContaining(String buildId, String language, Pageable pageable);

	Page<PodSystemLogger> findByBuildIdAndOperation(String buildId, String operation, Pageable pageable);

	Page<PodSystemLogger> findByBuildId(String buildId, Pageable pageable);
}
