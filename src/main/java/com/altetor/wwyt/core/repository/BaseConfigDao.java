/*
 * Looks up a system configuration row by tenant, organization and code; the third argument is
 * matched against code.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseConfig;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 系统配置
 */
public interface BaseConfigDao extends JpaRepository<BaseConfig, Long> {

    BaseConfig findByTenentIdAndOrgCodeAndCode(Long tenentId, String orgCode, String userDetailSyncOrgCode);

}
