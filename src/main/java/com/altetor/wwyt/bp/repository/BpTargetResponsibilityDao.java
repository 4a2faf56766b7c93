/*
 * Stores safety-target records keyed by a Long id, with CRUD, Specification paging, Querydsl
 * predicates and a query listing the plan years in use.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpTargetResponsibility;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * 安全目标
 */
public interface BpTargetResponsibilityDao extends JpaRepository<BpTargetResponsibility, Long>, JpaSpecificationExecutor<BpTargetResponsibility>, QuerydslPredicateExecutor<BpTargetResponsibility> {

    @Override
    Page<BpTargetResponsibility> findAll(Specification<BpTargetResponsibility> specification, Pageable pageable);

    @Override
    BpTargetResponsibility save(BpTargetResponsibility bpTargetResponsibility);

    @Override
    void delete(BpTargetResponsibility bpTargetResponsibility);

    /**
     * Returns the distinct planMakeYear values, excluding empty strings, newest first. Sorting is
     * by string, which matches numeric order for four-digit years; the list is empty when no
     * record has a year.
     */
    @Query("select distinct planMakeYear from BpTargetResponsibility where planMakeYear != null and planMakeYear != '' order by planMakeYear desc ")
    List<String> findMakeYears();

}
