/*
 * Repository for links between contractor areas and their members, cleared per contractor area or
 * in bulk.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodContractorAreaRef;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodContractorAreaRefDao extends JpaRepository<PodContractorAreaRef, Long>, JpaSpecificationExecutor<PodContractorAreaRef> {
    void deleteByContractorAreaId(Long id);
    /**
     * Bulk JPQL delete of link rows whose contractorAreaId is null, meaning rows tied to no
     * contractor area.
     */
    @Transactional
    @Modifying
    @Query("delete from PodContractorAreaRef p where p.contractorAreaId is null ")
    void deleteByNull();
}
