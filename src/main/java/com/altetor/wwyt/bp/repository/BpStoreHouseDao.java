/*
 * Reads and writes BpStoreHouse rows keyed by a Long id, with CRUD, Specification paging and
 * Querydsl predicate queries.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpStoreHouse;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpStoreHouseDao extends JpaRepository<BpStoreHouse, Long>, JpaSpecificationExecutor<BpStoreHouse>, QuerydslPredicateExecutor<BpStoreHouse> {

    /**
     * Filters with the Specification, then runs a count query so the returned page knows its
     * total.
     */
    @Override
    Page<BpStoreHouse> findAll(Specification<BpStoreHouse> specification, Pageable pageable);

    @Override
    BpStoreHouse save(BpStoreHouse bpStoreHouse);


    @Override
    void delete(BpStoreHouse bpStoreHouse);
}
