/*
 * Repository for contractor-to-user links, removed either per contractor or where the contractor
 * id is null.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodContractorUserRef;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodContractorUserRefDao extends JpaRepository<PodContractorUserRef, Long>, JpaSpecificationExecutor<PodContractorUserRef> {
    /**
     * A single JPQL bulk delete of all the contractor's user links. It does not load the rows, so
     * PodContractorUserRef entity callbacks and cascades do not run.
     */
    @Transactional
    @Modifying
    @Query("delete from PodContractorUserRef p where p.contractorId = ?1")
    void deleteByContractorId(Long id);
    @Transactional
    @Modifying
    @Query("delete from PodContractorUserRef p where p.contractorId is null ")
    void deleteByNull();
}
