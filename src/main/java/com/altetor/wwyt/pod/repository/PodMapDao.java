/*
 * Spring Data JPA repository for map entities, looked up by tenant id and org code.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodMapEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PodMapDao extends JpaRepository<PodMapEntity, Long> {
    PodMapEntity findByTenentIdAndOrgCode(Long tenentId, String orgCode);
}
