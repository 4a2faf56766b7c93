/*
 * Repository for BpExamStandard entities keyed by Long id; it combines JPA CRUD, Specification
 * paging and Querydsl predicate queries and declares no queries of its own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpExamStandard;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 考评标准Dao
 * </p>
 */
public interface BpExamStandardDao extends JpaRepository<BpExamStandard, Long>, JpaSpecificationExecutor<BpExamStandard>,
		QuerydslPredicateExecutor<BpExamStandard> {

	@Override
	Page<BpExamStandard> findAll(Specification<BpExamStandard> specification, Pageable pageable);

	/**
	 * Returns the persisted instance, which may be a different object from the argument after a
	 * merge.
	 */
	@Override
	BpExamStandard save(BpExamStandard examStandard);

	@Override
	void delete(BpExamStandard examStandard);
}
