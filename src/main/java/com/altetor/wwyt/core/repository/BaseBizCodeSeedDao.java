/*
 * Data access for biz code seeds, which are counters kept per biz point, tenant and organization.
 * A seed can be advanced by the named stored procedure or by a version-checked update, and the
 * daily job resets type-1 seeds in bulk.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseBizCodeSeed;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.jpa.repository.query.Procedure;
import org.springframework.data.repository.query.Param;

public interface BaseBizCodeSeedDao extends JpaRepository<BaseBizCodeSeed, Long>, JpaSpecificationExecutor<BaseBizCodeSeed> {

    @Override
    Page<BaseBizCodeSeed> findAll(final Specification<BaseBizCodeSeed> spec, final Pageable page);

    @Override
    BaseBizCodeSeed save(BaseBizCodeSeed key);

    @Override
    void delete(BaseBizCodeSeed key);

    BaseBizCodeSeed findByBizPoint(final String bizPoint);

    /**
     * A single-entity result expects one row per biz point, tenant and org, and gives null when
     * none matches.
     */
    @Query(value = "select * from wwyt_base_biz_code_seed where BIZ_POINT = ?1 and tenent_id = ?2 and org_code = ?3", nativeQuery = true)
    BaseBizCodeSeed findByBizPointAndTenentIdAndOrgCode(final String bizPoint, final Long tenentId, final String orgCode);

    /**
     * Calls the named stored procedure, binding parameters by the names types, tenentId and
     * orgCode, and returns its result as a Long.
     */
    @Procedure(name = "biz_code_seed_generator")
    Long getAndIncrementSeed(@Param("types") final String type, @Param("tenentId") final Long tenentId, @Param("orgCode") final String orgCode);

    /**
     * One bulk JPQL update sets the seed to 1 on type-1 rows in every tenant.
     */
    @Transactional
    @Modifying
    @Query("update BaseBizCodeSeed set seed=1 where type=1")
    void resetDailyTypeSeed();

    /**
     * Optimistic lock: seed and version rise only if the row still has the version the caller
     * read. For example, version 5 becomes 6, and a second caller passing 5 gets 0 rows, so
     * callers must check the count.
     */
    @Transactional
    @Modifying
    @Query(value = "update wwyt_base_biz_code_seed set seed=seed+1, version=version+1 where id=?1 and version=?2 and tenent_Id=?3 and org_code=?4", nativeQuery = true)
    int updateBizCodeSeed(Long id, Integer version, Long tenentId, String orgCode);
}
