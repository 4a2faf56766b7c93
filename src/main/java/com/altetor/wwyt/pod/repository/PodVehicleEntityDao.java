/*
 * Spring Data JPA repository for vehicle rows in the wwyt_pod_vehicle table, mixing derived
 * finders, JPQL and native SQL. Writes go through native insert and update statements that each
 * run in their own transaction and roll back on any exception. Reads return entities, raw Object[]
 * rows, or PodSnVehicleDTO projections joined with the vehicle type table, keyed by building, car
 * number, driver, beacon, vehicle SN, department or template.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.dto.PodSnVehicleDTO;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;

import java.sql.Timestamp;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * 车辆接口层
 */
public interface PodVehicleEntityDao extends JpaRepository<PodVehicleEntity, Long>, JpaSpecificationExecutor<PodVehicleEntity> {
    /**
     * 插入车辆
     *
     * @param vehicleSn       编号
     * @param buildId         楼Id
     * @param carNumber       车牌
     * @param beaconSn        信标sn
     * @param driverSn        司机sn
     * @param getIntoTime     进入时间
     * @param remark          备注
     * @param vehicleIdentity 车辆身份
     * @param orgCode         组织编码
     * @param tenentId        租户Id
     */
    @Transactional(rollbackOn = Exception.class)
    @Modifying
    @Query(value = "insert into wwyt_pod_vehicle  (VEHICLE_SN, BUILD_ID, CAR_NUMBER, BEACON_SN, DRIVER_SN, GET_INTO_TIME, REMARK, VEHICLE_IDENTITY, ORG_CODE, TENENT_ID) values(?1,?2,?3,?4,?5,?6,?7,?8,?9,?10)", nativeQuery = true)
    void insert(String vehicleSn, String buildId,String carNumber, String beaconSn, String driverSn, Timestamp getIntoTime, String remark, Integer vehicleIdentity, String orgCode, Long tenentId);

    /**
     * Paged derived query on buildId; the Pageable decides the page size, offset and sort order.
     */
    Page<PodVehicleEntity> findByBuildId(String buildId, Pageable pageable);

    List<PodVehicleEntity> findByCarNumber(String carNumber);

    /**
     * Single-result derived query: it returns null when no vehicle has this driver SN, and Spring
     * Data throws IncorrectResultSizeDataAccessException if more than one does.
     */
    PodVehicleEntity findByDriverSn(String driverSn);

    /**
     * Returns the vehicles that have a type and belong to the given tenant and org code (prefix match).
     * Each row is ID, car number, vehicle SN and type icon, in that order.
     */
    @Query(value = "select v.ID as ID, v.CAR_NUMBER as NAME, v.VEHICLE_SN as SN, t.ICON as ICON_ID from wwyt_pod_vehicle v , wwyt_pod_vehicle_type t where v.VEHICLE_TYPE_ID = t.ID and v.TENENT_ID = ?1 and v.ORG_CODE like concat(?2, '%') ", nativeQuery = true)
    List<Object[]> findIcons(Long tenentId, String orgCode);

    /**
     * Same column layout as findIcons, but filtered only by vehicle SN, with no tenant or org
     * scope. The inner join drops vehicles with no matching type row, so an untyped vehicle yields
     * an empty list.
     */
    @Query(value = "select v.ID as ID, v.CAR_NUMBER as NAME, v.VEHICLE_SN as SN, t.ICON as ICON_ID from wwyt_pod_vehicle v , wwyt_pod_vehicle_type t where v.VEHICLE_TYPE_ID = t.ID and v.VEHICLE_SN = ?1", nativeQuery = true)
    List<Object[]> findIconBySn(String vehicleSn);

    List<PodVehicleEntity> findByVehicleSn(String vehicleSn);

    /**
     * The constructor expression builds one DTO per matching vehicle as (sn, type id, type name).
     * The inner join drops vehicles without a type, so the result can be shorter than sns.
     */
    @Query("select new com.altetor.wwyt.pod.dto.PodSnVehicleDTO(m.vehicleSn as sn, a.id as vehicleTypeId, a.name as vehicleTypeName) from PodVehicleEntity m  join PodVehicleTypeEntity a on m.vehicleTypeId = a.id where m.vehicleSn in (:sns)")
    List<PodSnVehicleDTO> findVehicleTypeInfoBySnIn(@Param("sns") List<String> sns);

    List<PodVehicleEntity> findByBeaconSn(String beaconSn);

    /**
     * Writes the given value into VEHICLE_TYPE on every vehicle whose VEHICLE_TYPE_ID matches, and
     * returns the number of rows changed. The type ID is ?1 and the value is ?2.
     */
    @Transactional(rollbackOn = Exception.class)
    @Modifying
    @Query(value = "update wwyt_pod_vehicle set VEHICLE_TYPE = ?2 where VEHICLE_TYPE_ID = ?1", nativeQuery = true)
    int updateVechileType(long vehicleTypeId,String vehicleType);

    /**
     * Native count of vehicles carrying this type ID; it returns 0 when none do.
     */
    @Query(nativeQuery = true, value = "select count(*) from wwyt_pod_vehicle where  VEHICLE_TYPE_ID = ?1 ")
    long countByVehicleTypeId(long vehicleTypeId);


    /**
     * The keyword goes into LIKE as given, so callers add their own % wildcards (for example
     * "%A12%"). Only vehicles with a driver SN are returned, matched on car number or vehicle SN.
     */
    @Query("select p from PodVehicleEntity p where p.driverSn is not Null and (p.carNumber like ?1 or p.vehicleSn like ?1)")
    List<PodVehicleEntity> findByKeyWord(String keyWord);

    List<PodVehicleEntity> findByAttributionDepartmentId(Long attributionDepartmentId);

    /**
     * The department ID comes first and the row ID second; it returns 0 when no row has that ID.
     */
    @Transactional(rollbackOn = Exception.class)
    @Modifying
    @Query(value = "update wwyt_pod_vehicle set ATTRIBUTION_DEPARTMENT_ID = ?1 where ID = ?2", nativeQuery = true)
    int updateDepartId(Long departmentId,Long id);

    int countByTemplateId(Long templateId);

    List<PodVehicleEntity> findByTemplateId(Long templateId);
}
