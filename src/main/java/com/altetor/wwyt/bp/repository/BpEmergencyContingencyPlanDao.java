/*
 * Repository for BpEmergencyContingencyPlan entities with JPA CRUD, Specification paging and
 * Querydsl, plus a single-column lookup of a plan's name by id.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlan;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 应急预案Dao
 * </p>
 */
public interface BpEmergencyContingencyPlanDao extends JpaRepository<BpEmergencyContingencyPlan, Long>, JpaSpecificationExecutor<BpEmergencyContingencyPlan>,
		QuerydslPredicateExecutor<BpEmergencyContingencyPlan> {

	/**
	 * Paged search; the total count carried by the returned Page costs an extra count query.
	 */
	@Override
	Page<BpEmergencyContingencyPlan> findAll(Specification<BpEmergencyContingencyPlan> specification, Pageable pageable);

	/**
	 * Inserts a new plan or merges an existing one, returning the managed instance.
	 */
	@Override
	BpEmergencyContingencyPlan save(BpEmergencyContingencyPlan contingencyPlan);

	@Override
	void delete(BpEmergencyContingencyPlan contingencyPlan);
	
	/**
	 * findPlanNameById
	 * @param id
	 * @return
	 */
	@Query("select name from BpEmergencyContingencyPlan where id = ?1")
	String findPlanNameById(Long id);
}
