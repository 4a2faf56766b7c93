/*
 * Repository for the rows that bind a device to a monitoring point, with JPA CRUD, Specification
 * paging and Querydsl, plus deletion and counting by device and a lookup by point.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpDeviceFacilityMonitoringPoint;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 设备设施监测点Dao
 * </p>
 */
public interface BpDeviceFacilityMonitoringPointDao extends JpaRepository<BpDeviceFacilityMonitoringPoint, Long>, JpaSpecificationExecutor<BpDeviceFacilityMonitoringPoint>,
		QuerydslPredicateExecutor<BpDeviceFacilityMonitoringPoint> {

	@Override
	Page<BpDeviceFacilityMonitoringPoint> findAll(Specification<BpDeviceFacilityMonitoringPoint> specification, Pageable pageable);

	@Override
	BpDeviceFacilityMonitoringPoint save(BpDeviceFacilityMonitoringPoint deviceFacilityMonitoringPoint);

	@Override
	void delete(BpDeviceFacilityMonitoringPoint deviceFacilityMonitoringPoint);
	
	/**
	 * Derived delete of every binding of the device; the entities are loaded and removed one by
	 * one, so a transaction is required.
	 */
	void deleteByDeviceId(Long deviceId);
	
	/**
	 * Yields zero, not null, when the device has no bindings.
	 */
	@Query("select count(*) from BpDeviceFacilityMonitoringPoint where deviceId=?1")
	Long findBindMonitoringPointCountOfDevice(Long deviceId);
	
	/**
	 * Returns only the first binding when a point is bound to several devices.
	 */
	BpDeviceFacilityMonitoringPoint findFirstByMonitoringPointId(Long monitoringPointId);
}
