/*
 * Repository for monitoring points. It covers lookups by point code, tenant plus org code, and
 * monitoring type, and selects points that are bound to device facilities. It also provides count
 * queries so callers can check pointCode uniqueness before saving.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * 监控点
 */
public interface MhMonitoringPointDao extends JpaRepository<MhMonitoringPoint,Long>,QuerydslPredicateExecutor<MhMonitoringPoint> {
    Page<MhMonitoringPoint> findAll(Specification<MhMonitoringPoint> specification, Pageable pageable);

    MhMonitoringPoint save(MhMonitoringPoint mhMonitoringPoint);

    void delete(MhMonitoringPoint mhMonitoringPoint);

    MhMonitoringPoint findByPointCode(String pointCode);

    /**
     * Returns one point or null, and throws if the tenant, org and code triple matches more than
     * one row.
     */
    MhMonitoringPoint findByTenentIdAndOrgCodeAndPointCode(Long tenentId, String orgCode, String pointCode);

    List<MhMonitoringPoint> findByTenentIdAndOrgCode(Long tenentId,String orgCode);

    List<MhMonitoringPoint> findByMhMonitoringType(MhMonitoringType mhMonitoringType);

    /**
     * Inner join with BpDeviceFacilityMonitoringPoint, so only points bound to at least one
     * facility are returned. distinct collapses a point bound to several facilities into one
     * result.
     */
    @Query(value = "select distinct( m) from MhMonitoringPoint m  join BpDeviceFacilityMonitoringPoint b on m.id = b.monitoringPointId where m.mhMonitoringType=?1 " )
    List<MhMonitoringPoint> selectBindedPointsByType(MhMonitoringType type);

    /**
     * Same bound-point selection for several types through IN. The list passed in should be
     * non-empty.
     */
    @Query(value = "select distinct( m) from MhMonitoringPoint m join BpDeviceFacilityMonitoringPoint b on m.id = b.monitoringPointId where m.mhMonitoringType in (?1) " )
    List<MhMonitoringPoint> selectBindedPointsByTypes(List<MhMonitoringType> types);

    /**
     * 查询监控点的 租户id和org_code的集合
     * @return
     */
    @Query(value = "select distinct tenent_id as tenentId, org_code as orgCode from wwyt_mh_monitoring_point" ,nativeQuery = true)
    List<Map<String,Object>> selectTenentIdAndOrgCodes();

    /**
     * A count greater than 0 means the code is already taken. Used when creating a point.
     */
    @Query(value = "select count(m) from  MhMonitoringPoint m where pointCode=?1")
    Long countOfCode(String code);

    /**
     * Excludes the point's own id so that saving an edited point with an unchanged code does not
     * count itself. For example, code "P1" held only by id 5 gives 0 when checked with id 5.
     */
    @Query(value = "select count(m) from  MhMonitoringPoint m where pointCode=?1 and id != ?2")
    Long countOfCodeExclude(String code,Long id);
}
