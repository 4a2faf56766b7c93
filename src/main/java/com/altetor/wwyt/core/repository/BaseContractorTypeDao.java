/*
 * Repository for contractor types, looked up by exact name within a tenant and organization.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseContractorType;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 承包商类型dao
 * BaseContractorType
 *
 */
public interface BaseContractorTypeDao extends JpaRepository<BaseContractorType,Long>{

    /**
     * Returns null when no type has that name in the given tenant and org.
     */
    @Query(value = "select s1 from BaseContractorType s1 where s1.name = ?1 AND s1.tenentId = ?2 AND s1.orgCode = ?3")
    BaseContractorType findByName(String name,Long tenentId,String orgCode);
}
