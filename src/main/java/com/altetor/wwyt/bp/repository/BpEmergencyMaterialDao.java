/*
 * Repository for BpEmergencyMaterial entities keyed by Long id, offering JPA CRUD, Specification
 * paging and Querydsl predicate queries with no queries of its own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpEmergencyMaterial;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 应急物资Dao
 * </p>
 *
 */
public interface BpEmergencyMaterialDao
        extends JpaRepository<BpEmergencyMaterial, Long>, JpaSpecificationExecutor<BpEmergencyMaterial>, QuerydslPredicateExecutor<BpEmergencyMaterial> {

    /**
     * Paged, filtered listing; the page number in Pageable is zero-based.
     */
    @Override
    Page<BpEmergencyMaterial> findAll(Specification<BpEmergencyMaterial> specification, Pageable pageable);

    /**
     * Returns the saved instance, which callers should use in place of the argument.
     */
    @Override
    BpEmergencyMaterial save(BpEmergencyMaterial emergencyMaterial);

    @Override
    void delete(BpEmergencyMaterial emergencyMaterial);

}
