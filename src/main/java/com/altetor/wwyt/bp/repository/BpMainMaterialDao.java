/*
 * Repository for BpMainMaterial entities with JPA CRUD, Specification paging and Querydsl, plus
 * two counts that check whether a type and code pair is already taken.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpMainMaterial;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 原材料主辅信息Dao
 * </p>
 */
public interface BpMainMaterialDao extends JpaRepository<BpMainMaterial, Long>, JpaSpecificationExecutor<BpMainMaterial>,QuerydslPredicateExecutor<BpMainMaterial> {

	@Override
	Page<BpMainMaterial> findAll(Specification<BpMainMaterial> specification, Pageable pageable);

	@Override
	BpMainMaterial save(BpMainMaterial mainMaterial);

	@Override
	void delete(BpMainMaterial mainMaterial);

	/**
	 * Count for create: any nonzero value means the pair already exists.
	 */
	@Query("select count(m) from BpMainMaterial m where type=?1 and code=?2")
	Long countOfTypeAndCode(String type, String code);

	/**
	 * Count for update: the row being edited, updateId, is left out, so saving it with its own
	 * type and code still counts zero.
	 */
	@Query("select count(m) from BpMainMaterial m where type=?1 and code=?2 and id != ?3")
	Long countOfTypeAndCode(String type, String code, Long updateId);
}
