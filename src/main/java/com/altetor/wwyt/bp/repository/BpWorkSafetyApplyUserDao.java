/*
 * Stores apply-user rows, each tied to a work item through type and workId, which the derived find
 * and delete select on.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyUser;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpWorkSafetyApplyUserDao extends JpaRepository<BpWorkSafetyApplyUser,Long>, JpaSpecificationExecutor<BpWorkSafetyApplyUser>,QuerydslPredicateExecutor<BpWorkSafetyApplyUser>{

    @Override
    Page<BpWorkSafetyApplyUser> findAll(Specification<BpWorkSafetyApplyUser>specification,Pageable pageable);

    @Override
    BpWorkSafetyApplyUser save(BpWorkSafetyApplyUser bpWorkSafetyApplyUser);

    @Override
    void delete(BpWorkSafetyApplyUser bpWorkSafetyApplyUser);

    /**
     * Returns every user row for the pair, or an empty list.
     */
    List<BpWorkSafetyApplyUser> findByTypeAndWorkId(String type, Long workId);

    /**
     * Loads the matching rows, then removes them one at a time, so call it inside a write
     * transaction.
     */
    void deleteByTypeAndWorkId(String type, Long id);
}
