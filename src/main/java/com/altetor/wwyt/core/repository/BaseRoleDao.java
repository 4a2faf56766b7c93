/*
 * Repository for roles, with Specification and Querydsl queries, a bulk update of a role's
 * authority scope and a lookup by name.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseRole;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.transaction.annotation.Transactional;

public interface BaseRoleDao extends JpaRepository<BaseRole, Long>, JpaSpecificationExecutor<BaseRole>, QuerydslPredicateExecutor<BaseRole> {

    /**
     * Bulk JPQL update in its own transaction. It returns the number of rows changed (0 for an
     * unknown id) and leaves loaded BaseRole entities unchanged.
     */
    @Modifying
    @Transactional(rollbackFor = Exception.class)
    @Query("update BaseRole b set b.authorityScope = ?1 where b.id = ?2")
    int updateAuthorityScope(String authorityScope, long id);

    /**
     * Redeclared inherited methods, unchanged.
     */
    @Override
    Page<BaseRole> findAll(final Specification<BaseRole> spec, final Pageable pageable);

    @Override
    BaseRole save(final BaseRole baseRole);

    @Override
    void delete(final BaseRole baseRole);

    /**
     * Name lookup across all roles; more than one role with the name makes the single result fail.
     */
    BaseRole findByName(final String name);

}
