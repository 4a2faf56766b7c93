/*
 * Reads and writes BpTaskList rows keyed by a Long id, with CRUD, Specification paging and
 * Querydsl predicate queries.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpTaskList;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpTaskListDao extends JpaRepository<BpTaskList, Long>, JpaSpecificationExecutor<BpTaskList>, QuerydslPredicateExecutor<BpTaskList> {

    @Override
    Page<BpTaskList> findAll(Specification<BpTaskList> specification, Pageable pageable);

    /**
     * Persists when the id is null and merges otherwise; callers should keep the returned
     * instance.
     */
    @Override
    BpTaskList save(BpTaskList bpTaskList);


    @Override
    void delete(BpTaskList bpTaskList);
}
