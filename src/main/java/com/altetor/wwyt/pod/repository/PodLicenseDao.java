/*
 * Spring Data JPA repository for PodLicense rows in wwyt_pod_license. It combines derived finders
 * by building and login account with native SQL keyed on tenant id and org code. updateVersion
 * treats the VERSION column as an optimistic lock when an org code is changed.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodLicense;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface PodLicenseDao extends JpaRepository<PodLicense, Long>, JpaSpecificationExecutor<PodLicense> {

    PodLicense findByBuildIdAndLoginAccount(@Param("buildId") String buildId, @Param("loginAccount") String loginAccount);

    PodLicense findByBuildId(String buildId);

    PodLicense findByLoginAccountId(Long loginAccount);

    @Query(value = "select *  from wwyt_pod_license where TENENT_ID=?1  and ORG_CODE=?2", nativeQuery = true)
    PodLicense findByTenentIdAndOrgCode(Long tenentId, String orgCode);

    /**
     * MAX on ORG_CODE compares strings, so the result is the lexically greatest code for the
     * tenant, or null when the tenant has no rows.
     */
    @Query(value = "select MAX(ORG_CODE) from wwyt_pod_license where TENENT_ID = ?1", nativeQuery = true)
    String findMaxOrgCode(Long tenentId);

    /**
     * Changes ORG_CODE only if the row still has the expected version and old code, and increments
     * VERSION. The returned count is 0 when the row no longer matches, so callers must check it
     * before assuming the change took effect.
     */
    @Transactional
    @Modifying
    @Query(value = "update wwyt_pod_license set ORG_CODE=?2, VERSION=VERSION+1 where TENENT_ID=?1 and VERSION=?3 and ORG_CODE=?4", nativeQuery = true)
    int updateVersion(Long tenentId, String newOrgCode, Integer version, String orgCode);

    @Transactional
    @Modifying
    @Query(value = "delete from wwyt_pod_license where TENENT_ID=?1  and ORG_CODE=?2", nativeQuery = true)
    void deleteByTenentIdAndOrgCode(Long tenentId, String orgCode);

    List<PodLicense> findByBuildIdIn(List<String> buildIds);

    @Query(value = "select *  from wwyt_pod_license", nativeQuery = true)
    List<PodLicense> selectAll();
}
