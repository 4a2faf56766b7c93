/*
 * Stores store areas keyed by a Long id, supporting CRUD, Specification paging, Querydsl
 * predicates and a lookup by code.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpStoreArea;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpStoreAreaDao extends JpaRepository<BpStoreArea, Long>, JpaSpecificationExecutor<BpStoreArea>, QuerydslPredicateExecutor<BpStoreArea> {

    @Override
    Page<BpStoreArea> findAll(Specification<BpStoreArea> specification, Pageable pageable);

    @Override
    BpStoreArea save(BpStoreArea bpStoreArea);


    @Override
    void delete(BpStoreArea bpStoreArea);

    /**
     * Returns null when no area has this code; several matches make Spring throw instead of
     * choosing one.
     */
    BpStoreArea findByCode(String code);
}
