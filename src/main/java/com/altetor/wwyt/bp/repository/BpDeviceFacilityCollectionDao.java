/*
 * Repository for BpDeviceFacilityCollection records, adding lookups by major hazard, by bound
 * monitoring point and by device type name plus device id to JPA CRUD, Specification paging and
 * Querydsl. Device-to-point bindings live in BpDeviceFacilityMonitoringPoint rows, which the
 * bound-device query joins on deviceId.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 工艺/设备/设施Dao
 * </p>
 */
public interface BpDeviceFacilityCollectionDao
        extends JpaRepository<BpDeviceFacilityCollection, Long>, JpaSpecificationExecutor<BpDeviceFacilityCollection>,
        QuerydslPredicateExecutor<BpDeviceFacilityCollection> {

    @Override
    Page<BpDeviceFacilityCollection> findAll(Specification<BpDeviceFacilityCollection> specification, Pageable pageable);

    @Override
    BpDeviceFacilityCollection save(BpDeviceFacilityCollection deviceFacilityCollection);

    @Override
    void delete(BpDeviceFacilityCollection deviceFacilityCollection);
    
    List<BpDeviceFacilityCollection> findByMajorHazardId(Long majorHazardId);
    
    /**
     * distinct keeps a device once even when several binding rows link it to the same point.
     */
    @Query("select distinct(m) from BpDeviceFacilityCollection m join BpDeviceFacilityMonitoringPoint b on m.id = b.deviceId where b.monitoringPointId=?1 ")
    List<BpDeviceFacilityCollection> queryMonitoringPointBindDevice(Long monitoringPointId);
    
    /**
     * The first argument is compared with deviceTypeName; only the first match is returned.
     */
    BpDeviceFacilityCollection findFirstByDeviceTypeNameAndDeviceId(String deviceCode, Long deviceId);
    
    /**
     * Derived delete: Spring Data loads the matching entities and removes each one, so it must run
     * inside a transaction.
     */
    void deleteByDeviceTypeNameAndDeviceId(String deviceCode, Long deviceId);
}
