/*
 * Repository for BpExamAssess entities keyed by Long id; it combines JPA CRUD, Specification
 * paging and Querydsl predicate queries and declares no queries of its own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpExamAssess;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 不同年份的考评Dao
 * </p>
 */
public interface BpExamAssessDao extends JpaRepository<BpExamAssess, Long>, JpaSpecificationExecutor<BpExamAssess>,
		QuerydslPredicateExecutor<BpExamAssess> {

	/**
	 * Paged search; the Pageable's sort applies on top of the Specification's filter.
	 */
	@Override
	Page<BpExamAssess> findAll(Specification<BpExamAssess> specification, Pageable pageable);

	@Override
	BpExamAssess save(BpExamAssess examAssess);

	@Override
	void delete(BpExamAssess examAssess);
}
