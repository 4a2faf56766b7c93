/*
 * Repository for type groups, found by code or name on top of the inherited CRUD, paging and
 * Specification queries.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseTypeGroup;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BaseTypeGroupDao extends JpaRepository<BaseTypeGroup, Long>, JpaSpecificationExecutor<BaseTypeGroup> {

    /**
     * Redeclared inherited methods, unchanged.
     */
    @Override
    Page<BaseTypeGroup> findAll(final Specification<BaseTypeGroup> spec, final Pageable pageable);

    @Override
    BaseTypeGroup save(final BaseTypeGroup baseTypeGroup);

    @Override
    void delete(final BaseTypeGroup baseTypeGroup);

    /**
     * Single-result lookup: null when no group has the code, an error when several do.
     */
    BaseTypeGroup findByCode(final String code);

    BaseTypeGroup findByName(final String name);

}
