/*
 * Repository for BpContractorActivitiesScope entities with JPA CRUD, Specification paging and
 * Querydsl predicates, plus two native reads of the wwyt_pod_area table that supply area ids and
 * names for scopes.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpContractorActivitiesScope;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.query.Param;

/**
 * <p>
 *  作业区域Dao
 * </p>
 */
public interface BpContractorActivitiesScopeDao
        extends JpaRepository<BpContractorActivitiesScope, Long>, JpaSpecificationExecutor<BpContractorActivitiesScope>,QuerydslPredicateExecutor<BpContractorActivitiesScope> {

    @Override
    Page<BpContractorActivitiesScope> findAll(Specification<BpContractorActivitiesScope> specification, Pageable pageable);

    @Override
    BpContractorActivitiesScope save(BpContractorActivitiesScope contractorActivitiesScope);

    @Override
    void delete(BpContractorActivitiesScope contractorActivitiesScope);

    /**
     * Native SQL on wwyt_pod_area rather than an entity query; it returns null when no row has
     * this id and fails when more than one does.
     */
    @Query(value = "select wpa.area_name from wwyt_pod_area wpa where wpa.id = :id" ,nativeQuery = true)
    String getScopeName(@Param(value = "id")Long id);

    /**
     * Each map uses the column aliases podAreaId and podAreaName as keys, one map per area row,
     * with no filter and no ordering.
     */
    @Query(value = "select wpa.id podAreaId, wpa.area_name podAreaName from wwyt_pod_area wpa;" ,nativeQuery = true)
    List<Map<String, Object>> getPodAreaList();

}
