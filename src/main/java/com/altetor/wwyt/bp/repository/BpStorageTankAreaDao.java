/*
 * Stores storage tank areas keyed by a Long id, with CRUD, Specification paging, Querydsl
 * predicates and a lookup by code.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpStorageTankArea;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpStorageTankAreaDao extends JpaRepository<BpStorageTankArea, Long>, JpaSpecificationExecutor<BpStorageTankArea>, QuerydslPredicateExecutor<BpStorageTankArea> {

    @Override
    Page<BpStorageTankArea> findAll(Specification<BpStorageTankArea> specification, Pageable pageable);

    @Override
    BpStorageTankArea save(BpStorageTankArea bpStorageTankArea);

    @Override
    void delete(BpStorageTankArea bpStorageTankArea);

    /**
     * Returns null when no area has the code; if several share it, Spring throws a result-size
     * exception instead of picking one.
     */
    BpStorageTankArea findByCode(String code);

}
