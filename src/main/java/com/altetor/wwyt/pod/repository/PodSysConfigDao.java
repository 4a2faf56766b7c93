/*
 * Spring Data JPA repository for PodSysConfig rows in wwyt_pod_sys_config, combining derived
 * finders with native SQL lookups by config code, organization and tenant.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodSysConfig;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PodSysConfigDao extends JpaRepository<PodSysConfig, Long> {

    /**
     * Returns only the CONFIG_VAL column of the row whose CONFIG_NAME equals the fixed literal,
     * for one tenant and organization.
     */
    @Query(value = "select CONFIG_VAL from wwyt_pod_sys_config where CONFIG_NAME = '访客默认图标' and TENENT_ID = ?1 and ORG_CODE = ?2", nativeQuery = true)
    String findForeignVisitorsDefaultIconId(Long tenentId, String orgCode);

    List<PodSysConfig> findByUserIdAndBuildId(String userId, String buildId);

    List<PodSysConfig> findByUserIdAndBuildIdAndConfigCode(String userId, String buildId, String configCode);

    List<PodSysConfig> findByConfigCode(String configCode);
    List<PodSysConfig> findByUserIdAndConfigCode(String userId, String configCode);

    /**
     * limit 1 without ordering yields one matching row of the database's choosing when several
     * exist, and null when none.
     */
    @Query(value = "select * from wwyt_pod_sys_config where ORG_CODE = ?1 and TENENT_ID = ?2 and CONFIG_CODE = ?3 limit 1", nativeQuery = true)
    PodSysConfig findMecator(String orgCode, Long tenentId, String configCode);

    /**
     * Placeholders are numbered out of argument order: ?1 is code, ?2 orgCode, ?3 tenentId.
     */
    @Query(value="select * from wwyt_pod_sys_config where ORG_CODE = ?2 and TENENT_ID = ?3 and CONFIG_CODE = ?1 limit 1",nativeQuery = true)
    PodSysConfig findByCodeAndOrgCodeAndTenentId(String code,String orgCode, Long tenentId);

    @Query(value="select * from wwyt_pod_sys_config where  CONFIG_CODE = ?1 ",nativeQuery = true)
    List<PodSysConfig> findByCode(String code);
}
