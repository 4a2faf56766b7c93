/*
 * Repository for contractor units scoped by tenant and org code. Its bulk JPQL deletes and updates
 * run in a transaction and leave loaded entities untouched.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseContractorUnit;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 承包商备案相关表操作dao
 * BaseContractorUnit
 */
public interface BaseContractorUnitDao extends JpaRepository<BaseContractorUnit,Long>, JpaSpecificationExecutor<BaseContractorUnit> {

    /**
     * Returns all units of the organization and tenant, unpaged.
     */
    @Query(value = "select s1 from BaseContractorUnit as s1 where s1.orgCode = ?1 and s1.tenentId = ?2")
    List<BaseContractorUnit> findAllS(String orgCode,Long tenentId);

    /**
     * Exact name match within one tenant and org; null when absent.
     */
    @Query(value = "select s1 from BaseContractorUnit s1 where s1.name = ?1 AND s1.tenentId = ?2 AND s1.orgCode = ?3")
    BaseContractorUnit findByContractorName(String name,Long tenentId,String orgCode);

    /**
     * Deletes the unit whose id is given as a bulk delete, so entity callbacks and cascades do not
     * run.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "delete from BaseContractorUnit s1 where s1.id = ?1")
    void deleteByNumber(Long id);

    /**
     * Writes the number field of the unit with that id.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "update BaseContractorUnit s1 set s1.number = ?1  where s1.id = ?2")
    void updateByNumber(Long number,Long id);

    /**
     * Returns the units of one contractor type inside a tenant and org.
     */
    @Query(value = "select s1 from BaseContractorUnit s1 where s1.contractorTypeId = ?1 and s1.tenentId = ?2 and s1.orgCode = ?3")
    List<BaseContractorUnit> findBycAndContractorTypeId(Long contractorTypeId,Long tenentId,String orgCode);

    /**
     * Moves a unit to another type and also overwrites its tenant and org with the given values.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "update BaseContractorUnit s1 set s1.contractorTypeId = ?1,s1.tenentId = ?2 ,s1.orgCode = ?3 where s1.id = ?4")
    void updateByContractorTypeId(Long contractorTypeId,Long tenentId,String orgCode,Long id);
}
