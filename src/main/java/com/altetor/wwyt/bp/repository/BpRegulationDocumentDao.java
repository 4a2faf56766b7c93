/*
 * Stores regulation documents, with Specification paging and Querydsl predicates besides CRUD; the
 * document type DAO counts these rows per documentTypeId.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpRegulationDocument;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpRegulationDocumentDao extends JpaRepository<BpRegulationDocument, Long>, JpaSpecificationExecutor<BpRegulationDocument>, QuerydslPredicateExecutor<BpRegulationDocument> {

    @Override
    Page<BpRegulationDocument> findAll(Specification<BpRegulationDocument> specification, Pageable pageable);

    /**
     * Persists when the id is null and merges otherwise, so the returned object is the one to keep
     * using.
     */
    @Override
    BpRegulationDocument save(BpRegulationDocument bpRegulationDocument);


    @Override
    void delete(BpRegulationDocument bpRegulationDocument);
}
