/*
 * Repository for BpContractor entities keyed by Long id, offering JPA CRUD, paged search by
 * Specification and Querydsl predicate queries; the redeclared methods keep the inherited
 * signatures and add no queries of their own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpContractor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 承包商Dao
 * </p>
 */
public interface BpContractorDao
        extends JpaRepository<BpContractor, Long>, JpaSpecificationExecutor<BpContractor>, QuerydslPredicateExecutor<BpContractor> {

	/**
	 * Paged search; the Pageable's page size and sort decide which slice is returned.
	 */
	@Override
	Page<BpContractor> findAll(Specification<BpContractor> specification, Pageable pageable);

	@Override
	BpContractor save(BpContractor contractor);

	@Override
	void delete(BpContractor contractor);
}
