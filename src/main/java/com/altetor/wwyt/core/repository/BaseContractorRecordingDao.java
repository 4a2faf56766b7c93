/*
 * Repository for contractor recording rows scoped by org code and tenant. The construction people
 * count is set directly or moved by one using bulk JPQL updates, which skip the persistence
 * context, so entities already loaded keep their old count. A decrement has no lower bound, so 0
 * becomes -1.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseContractorRecording;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 承包商备案相关表操作dao
 * BaseContractorRecording
 */
public interface BaseContractorRecordingDao extends JpaRepository<BaseContractorRecording,Long>, JpaSpecificationExecutor<BaseContractorRecording>{

    /**
     * Returns every row of the organization and tenant, unpaged.
     */
    @Query(value = "select s1 from BaseContractorRecording as s1 where s1.orgCode = ?1 and s1.tenentId = ?2")
    List<BaseContractorRecording> findAllS(String orgCode,Long tenentId);

    /**
     * 修改承包商单位人员数量
     * @param constructionPeopleNum
     * @param id
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "update BaseContractorRecording set constructionPeopleNum = ?1 where id = ?2")
    void updateContractorUnitPersonnelNum(long constructionPeopleNum,long id);

    /**
     * 承包商企业人员数量-1
     * @param id
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "update BaseContractorRecording set constructionPeopleNum = (constructionPeopleNum-1) where id = ?1")
    void contractorUnitPersonnelNumLess(long id);
    /**
     * 承包商企业人员数量+1
     * @param id
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "update BaseContractorRecording set constructionPeopleNum = (constructionPeopleNum+1) where id = ?1")
    void contractorUnitPersonnelNumPlus(long id);

    /**
     * 通过承包商人员基础id查找企业信息
     * @param contractorNameId
     * @return
     */
    @Query(value = "select s1 from BaseContractorRecording s1 where s1.contractorNameId = ?1")
    BaseContractorRecording findByContractorNameId(Long contractorNameId);

    /**
     * Exact name match within one organization and tenant; null when none matches, and an error
     * when several rows match.
     */
    @Query(value = "select s1 from BaseContractorRecording s1 where s1.contractorName = ?1 and s1.orgCode = ?2 and s1.tenentId = ?3")
    BaseContractorRecording findByContractorName(String contractorName,String orgCode,Long tenentId);
}
