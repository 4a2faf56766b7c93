/*
 * Reads and writes BpWorkSafetyApplyFire rows keyed by a Long id, with CRUD, Specification paging
 * and Querydsl predicate queries.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyFire;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpWorkSafetyApplyFireDao extends JpaRepository<BpWorkSafetyApplyFire, Long>, JpaSpecificationExecutor<BpWorkSafetyApplyFire>,QuerydslPredicateExecutor<BpWorkSafetyApplyFire>  {

    /**
     * Uses the Specification as the where clause plus a count query for the page total; the
     * Pageable also carries the sort.
     */
    @Override
    Page<BpWorkSafetyApplyFire> findAll(Specification<BpWorkSafetyApplyFire> specification, Pageable pageable);

    @Override
    BpWorkSafetyApplyFire save(BpWorkSafetyApplyFire bpWorkSafetyApplyFire);


    @Override
    void delete(BpWorkSafetyApplyFire bpWorkSafetyApplyFire);
}
