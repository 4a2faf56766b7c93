/*
 * Stores method rows attached to a work certificate through workId, which are read or cleared in
 * one call per certificate.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpWorkSafetyCertMethod;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpWorkSafetyCertMethodDao extends JpaRepository<BpWorkSafetyCertMethod,Long>, JpaSpecificationExecutor<BpWorkSafetyCertMethod>,QuerydslPredicateExecutor<BpWorkSafetyCertMethod> {

    @Override
    Page<BpWorkSafetyCertMethod> findAll(Specification<BpWorkSafetyCertMethod> specification, Pageable pageable);

    @Override
    BpWorkSafetyCertMethod save(BpWorkSafetyCertMethod bpTaskLeaderCert);


    @Override
    void delete(BpWorkSafetyCertMethod bpTaskLeaderCert);

    /**
     * Returns all rows for the workId, or an empty list when there are none.
     */
    List<BpWorkSafetyCertMethod> findByWorkId(Long id);

    /**
     * Derived delete: it loads the workId's rows and removes each one, so the caller must hold a
     * write transaction.
     */
    void deleteByWorkId(Long id);
}
