/*
 * Stores apply-method rows, each owned by the pair type and workId, so a work item's rows are read
 * or removed together by that pair.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyMethod;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpWorkSafetyApplyMethodDao extends JpaRepository<BpWorkSafetyApplyMethod, Long>, JpaSpecificationExecutor<BpWorkSafetyApplyMethod> ,QuerydslPredicateExecutor<BpWorkSafetyApplyMethod>{

    @Override
    Page<BpWorkSafetyApplyMethod> findAll(Specification<BpWorkSafetyApplyMethod> specification, Pageable pageable);

    @Override
    BpWorkSafetyApplyMethod save(BpWorkSafetyApplyMethod bpWorkSafetyApplyMethod);


    @Override
    void delete(BpWorkSafetyApplyMethod bpWorkSafetyApplyMethod);

    /**
     * Returns an empty list when the pair has no rows.
     */
    List<BpWorkSafetyApplyMethod> findByTypeAndWorkId(String type, Long workId);

    /**
     * Derived delete that loads the matching rows and removes each one, so it needs a write
     * transaction from the caller.
     */
    void deleteByTypeAndWorkId(String type, Long id);
}
