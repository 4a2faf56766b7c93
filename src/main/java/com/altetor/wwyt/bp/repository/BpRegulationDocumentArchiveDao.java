/*
 * Reads and writes BpRegulationDocumentArchive rows keyed by a Long id, with CRUD and paged
 * Specification search.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpRegulationDocumentArchive;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BpRegulationDocumentArchiveDao extends JpaRepository<BpRegulationDocumentArchive, Long>, JpaSpecificationExecutor<BpRegulationDocumentArchive> {

    /**
     * The Specification is the filter, and the Pageable sets the page size, page number and sort.
     */
    @Override
    Page<BpRegulationDocumentArchive> findAll(Specification<BpRegulationDocumentArchive> specification, Pageable pageable);

    /**
     * Inherited save persists when the id is null and merges otherwise; the returned instance is
     * the managed one.
     */
    @Override
    BpRegulationDocumentArchive save(BpRegulationDocumentArchive bpRegulationDocumentArchive);


    @Override
    void delete(BpRegulationDocumentArchive bpRegulationDocumentArchive);
}
