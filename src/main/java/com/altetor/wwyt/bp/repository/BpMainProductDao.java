/*
 * Repository for BpMainProduct entities keyed by Long id; it combines JPA CRUD, Specification
 * paging and Querydsl predicate queries and declares no queries of its own.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpMainProduct;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 产品主辅表Dao
 * </p>
 *
 */
public interface BpMainProductDao extends JpaRepository<BpMainProduct, Long>, JpaSpecificationExecutor<BpMainProduct>, QuerydslPredicateExecutor<BpMainProduct> {

    @Override
    Page<BpMainProduct> findAll(Specification<BpMainProduct> specification, Pageable pageable);

    /**
     * Inserts or merges; use the returned instance afterwards.
     */
    @Override
    BpMainProduct save(BpMainProduct mainProduct);

    @Override
    void delete(BpMainProduct mainProduct);

}
