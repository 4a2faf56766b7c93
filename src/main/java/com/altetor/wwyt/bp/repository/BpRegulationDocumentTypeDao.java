/*
 * Manages regulation document types. It offers a name count that shows whether a name is taken,
 * and a bulk update that refreshes a type's documentCount from the documents that point to it.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpRegulationDocumentType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface BpRegulationDocumentTypeDao extends JpaRepository<BpRegulationDocumentType, Long>, JpaSpecificationExecutor<BpRegulationDocumentType> {

    @Override
    Page<BpRegulationDocumentType> findAll(Specification<BpRegulationDocumentType> specification, Pageable pageable);

    @Override
    BpRegulationDocumentType save(BpRegulationDocumentType bpRegulationDocumentType);


    @Override
    void delete(BpRegulationDocumentType bpRegulationDocumentType);

    /**
     * Returns 0 when the name is unused, so any value above 0 means the name already exists.
     */
    Integer countByName(String name);

    /**
     * Runs in its own transaction and sets documentCount to the number of documents whose
     * documentTypeId equals id, so five documents give 5. Types already loaded are not refreshed
     * by this bulk update.
     */
    @Transactional
    @Modifying
    @Query("update BpRegulationDocumentType set documentCount=(select count(m) from BpRegulationDocument m where documentTypeId = ?1) where id=?1 ")
    void updateDocumentCount(Long id);
}
