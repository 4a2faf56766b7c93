/*
 * Spring Data JPA repository for PodThrowScreen with inherited CRUD plus JpaSpecificationExecutor,
 * so callers can build dynamic criteria queries.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodThrowScreen;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface PodThrowScreenDao extends JpaRepository<PodThrowScreen, Long>, JpaSpecificationExecutor<PodThrowScreen> {
}
