/*
 * Spring Data repository for the rows linking a user to menu ids. selectMenuIdsByUserId reads a
 * user's distinct menu ids, and deleteByIds removes chosen menu links for one user in a single
 * bulk delete. The remaining methods are inherited or redeclared CRUD.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseUserMenuFunction;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.transaction.annotation.Transactional;

public interface BaseUserMenuFunctionDao
		extends
			JpaRepository<BaseUserMenuFunction, Long>,
			QuerydslPredicateExecutor<BaseUserMenuFunction> {

	public Page<BaseUserMenuFunction> findAll(Specification<BaseUserMenuFunction> spec, Pageable pageable);

	BaseUserMenuFunction save(BaseUserMenuFunction menuFunction);

	void delete(BaseUserMenuFunction menuFunction);


	/**
	 * distinct collapses repeated rows, so each menu id appears once even if the user has several
	 * rows for it.
	 */
	@Query("select distinct(m.menuId) from BaseUserMenuFunction m where m.userId=?1")
	List<Long> selectMenuIdsByUserId(Long userId);

	/**
	 * Bulk JPQL delete: entity lifecycle callbacks do not run, and rows of other users with the
	 * same menu ids are untouched.
	 */
	@Modifying
	@Transactional
	@Query("delete from BaseUserMenuFunction m where m.userId=?1 and m.menuId in (?2)")
	void deleteByIds(Long userId, List<Long> menuIds);
}
