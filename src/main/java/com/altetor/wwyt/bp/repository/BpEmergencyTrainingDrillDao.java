/*
 * Repository for BpEmergencyTrainingDrill entities keyed by Long id, providing JPA CRUD,
 * Specification paging and Querydsl predicate queries; it declares no queries of its own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpEmergencyTrainingDrill;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 应急演练Dao
 * </p>
 */
public interface BpEmergencyTrainingDrillDao extends JpaRepository<BpEmergencyTrainingDrill, Long>, JpaSpecificationExecutor<BpEmergencyTrainingDrill>,
		QuerydslPredicateExecutor<BpEmergencyTrainingDrill> {

	/**
	 * Paged search by Specification; a null Specification lists all drills.
	 */
	@Override
	Page<BpEmergencyTrainingDrill> findAll(Specification<BpEmergencyTrainingDrill> specification, Pageable pageable);

	/**
	 * Inserts or merges, and returns the persisted instance.
	 */
	@Override
	BpEmergencyTrainingDrill save(BpEmergencyTrainingDrill trainingDrillRecord);

	@Override
	void delete(BpEmergencyTrainingDrill trainingDrillRecord);
}
