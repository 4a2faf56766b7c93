/*
 * Spring Data JPA repository for regions, adding Specification queries to the inherited CRUD and
 * paging methods.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseRegion;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BaseRegionDao extends JpaRepository<BaseRegion, Long>, JpaSpecificationExecutor<BaseRegion> {

    /**
     * Redeclares the inherited paged Specification query, save and delete with no change in
     * behavior.
     */
    @Override
    Page<BaseRegion> findAll(final Specification<BaseRegion> spec, final Pageable pageable);

    @Override
    BaseRegion save(final BaseRegion baseRegion);

    @Override
    void delete(final BaseRegion baseRegion);

}
