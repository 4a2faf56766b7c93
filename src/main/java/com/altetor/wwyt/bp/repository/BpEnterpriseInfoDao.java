/*
 * Repository for BpEnterpriseInfo entities keyed by Long id, with JPA CRUD and Specification
 * paging but without Querydsl predicate support.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpEnterpriseInfo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * <p>
 * 企业信息Dao
 * </p>
 *
 */
public interface BpEnterpriseInfoDao extends JpaRepository<BpEnterpriseInfo, Long>, JpaSpecificationExecutor<BpEnterpriseInfo>{

    /**
     * Paged search through JpaSpecificationExecutor.
     */
    @Override
    Page<BpEnterpriseInfo> findAll(Specification<BpEnterpriseInfo> specification, Pageable pageable);

    /**
     * Returns the saved instance; an entity without an id is inserted, one with an id is merged.
     */
    @Override
    BpEnterpriseInfo save(BpEnterpriseInfo enterpriseInfo);

    @Override
    void delete(BpEnterpriseInfo enterpriseInfo);

}
