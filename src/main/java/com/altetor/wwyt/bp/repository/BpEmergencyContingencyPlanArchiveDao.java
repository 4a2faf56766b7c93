/*
 * Repository for BpEmergencyContingencyPlanArchive entities keyed by Long id; it exposes JPA CRUD,
 * Specification paging and Querydsl predicates and declares no queries of its own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlanArchive;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 应急预案Dao
 * </p>
 */
public interface BpEmergencyContingencyPlanArchiveDao extends JpaRepository<BpEmergencyContingencyPlanArchive, Long>, JpaSpecificationExecutor<BpEmergencyContingencyPlanArchive>,
		QuerydslPredicateExecutor<BpEmergencyContingencyPlanArchive> {

	/**
	 * Paged search; a null Specification applies no filter.
	 */
	@Override
	Page<BpEmergencyContingencyPlanArchive> findAll(Specification<BpEmergencyContingencyPlanArchive> specification, Pageable pageable);

	/**
	 * The returned instance is the one to keep using, since a merge may return a different object
	 * than the argument.
	 */
	@Override
	BpEmergencyContingencyPlanArchive save(BpEmergencyContingencyPlanArchive emergencyContingencyPlanRecord);

	@Override
	void delete(BpEmergencyContingencyPlanArchive emergencyContingencyPlanRecord);
}
