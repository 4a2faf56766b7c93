/*
 * Repository for BpContractorStaff entities keyed by Long id, giving JPA CRUD, Specification
 * paging and Querydsl predicate queries with no queries of its own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpContractorStaff;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 承包商员工Dao
 * </p>
 */
public interface BpContractorStaffDao extends JpaRepository<BpContractorStaff, Long>, JpaSpecificationExecutor<BpContractorStaff>,
		QuerydslPredicateExecutor<BpContractorStaff> {

	@Override
	Page<BpContractorStaff> findAll(Specification<BpContractorStaff> specification, Pageable pageable);

	/**
	 * Inserts when the entity is new and merges otherwise, returning the instance callers should
	 * keep using.
	 */
	@Override
	BpContractorStaff save(BpContractorStaff contractorStaff);

	@Override
	void delete(BpContractorStaff contractorStaff);
}
