/*
 * Repository for BpIndustrialPipeline entities keyed by Long id, combining JPA CRUD, Specification
 * paging and Querydsl predicate queries without queries of its own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpIndustrialPipeline;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 工业管线Dao
 * </p>
 */
public interface BpIndustrialPipelineDao extends JpaRepository<BpIndustrialPipeline, Long>, JpaSpecificationExecutor<BpIndustrialPipeline>,
		QuerydslPredicateExecutor<BpIndustrialPipeline> {

	/**
	 * Paged, filtered listing; the returned Page also carries the total count, which costs a
	 * separate count query.
	 */
	@Override
	Page<BpIndustrialPipeline> findAll(Specification<BpIndustrialPipeline> specification, Pageable pageable);

	@Override
	BpIndustrialPipeline save(BpIndustrialPipeline industrialPipeline);

	@Override
	void delete(BpIndustrialPipeline industrialPipeline);
}
