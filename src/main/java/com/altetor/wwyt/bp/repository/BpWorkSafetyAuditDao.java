/*
 * Stores work audit records, found one per type and workId pair as well as through CRUD and paged
 * search.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpWorkSafetyAudit;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpWorkSafetyAuditDao extends JpaRepository<BpWorkSafetyAudit, Long>, JpaSpecificationExecutor<BpWorkSafetyAudit>,QuerydslPredicateExecutor<BpWorkSafetyAudit> {

    @Override
    Page<BpWorkSafetyAudit> findAll(Specification<BpWorkSafetyAudit> specification, Pageable pageable);

    @Override
    BpWorkSafetyAudit save(BpWorkSafetyAudit bpWorkSafetyAudit);


    @Override
    void delete(BpWorkSafetyAudit bpWorkSafetyAudit);

    /**
     * Returns null when no audit matches; more than one audit for the pair makes Spring throw a
     * result-size exception.
     */
    BpWorkSafetyAudit findByTypeAndWorkId(String audit, Long id);

    /**
     * Derived delete that needs a transaction from the caller.
     */
    void deleteByTypeAndWorkId(String type, Long id);
}
