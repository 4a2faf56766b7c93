/*
 * JPA repository for visitor and vehicle entry/exit records in wwyt_pod_visit_in_out. Lookups pair
 * a person SN, vehicle SN, ID card or beacon with the in/out type, and are mostly scoped by tenant
 * ID and org code. Several native queries hard-code the '进入' in/out type, so they count or list
 * only those records. Deletes run as bulk JPQL in their own transaction, and keyword searches take
 * the LIKE pattern straight from the caller.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodVisitInOut;

import java.sql.Timestamp;
import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface PodVisitInOutDao extends JpaRepository<PodVisitInOut, Long>, JpaSpecificationExecutor<PodVisitInOut> {
    /**
     * Returns ICON_NUM once per matching row, so an empty list means no record uses this icon
     * number, and the list size counts the records that do.
     */
    @Query(value = "select ICON_NUM from wwyt_pod_visit_in_out where  TENENT_ID = ?1 and ORG_CODE = ?2 AND ICON_NUM = ?3", nativeQuery = true)
    List<Integer> listIcon(Long tenentId, String orgCode, Integer iconNum);

    @Override
    Page<PodVisitInOut> findAll(Specification<PodVisitInOut> spec, Pageable pageable);

    /**
     * The bulk JPQL delete skips entity lifecycle callbacks and does not update loaded entities;
     * it returns the number of rows removed.
     */
    @Modifying
    @Query("delete from PodVisitInOut p where p.id in (?1)")
    @Transactional(rollbackOn = Exception.class)
    int deleteByIds(List<Long> ids);

    /**
     * Single-result derived finder: it returns null when nothing matches and throws if several
     * records share the card and type.
     */
    PodVisitInOut findByIdentityCardAndInOutType(String identityCard, String type);

    PodVisitInOut findByVehicleSnAndInOutType(String carId, String type);

    PodVisitInOut findByPersonSnAndInOutType(String personSn, String type);

    Optional<PodVisitInOut> findOne(Specification<PodVisitInOut> spec);

    /**
     * The SN is checked against both the person and vehicle columns, so a person and a vehicle
     * sharing an SN make this single-result query throw.
     */
    @Query("select p from PodVisitInOut p where (p.personSn=?1 or p.vehicleSn=?1) and p.inOutType=?2")
    PodVisitInOut findBySn(String sn, String type);

    /**
     * The pattern is used as given, so callers supply the % wildcards.
     */
    @Query("select p from PodVisitInOut p where p.personSn is not Null and (p.name like ?1 or p.personSn like ?1 or p.identityCard like ?1) and p.inOutType=?2")
    List<PodVisitInOut> findPersonByKeyWord(String KeyWord, String inOutType);

    @Query("select p from PodVisitInOut p where p.personSn is not Null and p.vehicleSn is not Null and (p.vehicleSn like ?1 or p.carNumber like ?1) and p.inOutType=?2 ")
    List<PodVisitInOut> findVehicleByKeyWord(String KeyWord, String inOutType);

    /**
     * Overload without an in/out type filter: it matches records of any type by car number alone.
     */
    @Query("select p from PodVisitInOut p where p.personSn is not Null and p.vehicleSn is not Null and p.carNumber like ?1 ")
    List<PodVisitInOut> findVehicleByKeyWord(String carNumber);

    PodVisitInOut findByPersonSnAndInOutTypeAndTenentIdAndOrgCode(String personSn, String type, Long tenentId, String orgCode);

    PodVisitInOut findByVehicleSnAndInOutTypeAndTenentIdAndOrgCode(String vehicleSn, String type, Long tenentId, String orgCode);

    List<PodVisitInOut> findByIdIn(List<Long> ids);

    /**
     * limit 1 returns one of several matching records instead of throwing as the derived
     * single-result finders do.
     */
    @Query(value = "select * from wwyt_pod_visit_in_out where VEHICLE_SN = ?1 and IN_OUT_TYPE = ?2 AND TENENT_ID = ?3 and ORG_CODE = ?4 limit 1", nativeQuery = true)
    PodVisitInOut findVehicleBySnNativeQuery(String vehicleSn, String inOutType, Long tenentId, String orgCode);

    @Query(value = "select * from wwyt_pod_visit_in_out where PERSON_SN = ?1 and IN_OUT_TYPE = ?2 AND TENENT_ID = ?3 and ORG_CODE = ?4 limit 1", nativeQuery = true)
    PodVisitInOut findVisitorBySnNativeQuery(String personSn, String inOutType, Long tenentId, String orgCode);

    /**
     * Filters on the beacon column, and limit 1 keeps the first match.
     */
    @Query(value = "select * from wwyt_pod_visit_in_out where beacon = ?1 and IN_OUT_TYPE = ?2 AND TENENT_ID = ?3 and ORG_CODE = ?4 limit 1", nativeQuery = true)
    PodVisitInOut findByBeaconSnAndInOutTypeAndTenentIdAndOrgCode(String beaconSn, String inOutType, Long tenentId, String orgCode);

    /**
     * Counts only '进入' records for the person template; other in/out types are ignored.
     */
    @Query(value = "select count(*) from wwyt_pod_visit_in_out where IN_OUT_TYPE = '进入' AND PERSON_TEMPLATE_ID = ?1", nativeQuery = true)
    int findCountByPersonTemplateId(Long personTemplateId);

    List<PodVisitInOut> findByPersonTemplateIdAndInOutType(Long personTemplateId, String inOutType);

    @Query(value = "select PERSON_SN from wwyt_pod_visit_in_out where IN_OUT_TYPE = '进入' AND ID in ?1 AND PERSON_SN is not null", nativeQuery = true)
    List<String> findPersonSnByIdList(List<Long> idList);

    /**
     * Returns every '进入' record for the tenant and exact org code, persons and vehicles alike.
     */
    @Query(value = "select * from wwyt_pod_visit_in_out where IN_OUT_TYPE = '进入' AND TENENT_ID = ?2 AND ORG_CODE = ?1 ", nativeQuery = true)
    List<PodVisitInOut> findAllVisitorAndCars(String orgCode, Long tenentId);


    @Query(value = "select * from wwyt_pod_visit_in_out where ID in (?1) ", nativeQuery = true)
    List<PodVisitInOut> findByIdList(List<Long> idList);

    /**
     * Distinct car numbers of visits with VISIT_TYPE '1' whose time lies in the window; BETWEEN
     * includes both start and end.
     */
    @Query(value = "select DISTINCT(CAR_NUMBER) from wwyt_pod_visit_in_out where  VISIT_TYPE = '1' and  TENENT_ID = ?2 AND ORG_CODE = ?1 and VISIT_TIME BETWEEN ?3 and  ?4", nativeQuery = true)
    List<String> findCarNumber(String orgCode, Long tenentId, Timestamp start, Timestamp end);

    /**
     * Keeps the newest record per car number that contains the text. rank counts the rows of the
     * same car, tenant and org whose VISIT_TIME is at or after this row's. Example: visits at
     * 09:00 and 10:00 get ranks 2 and 1, so only the 10:00 row is returned. Two rows tied at the
     * latest time both get rank 2, so neither is returned.
     */
    @Query(value = "SELECT * FROM ( SELECT *,( SELECT COUNT( 1 ) FROM wwyt_pod_visit_in_out b WHERE b.VISIT_TIME >= a.VISIT_TIME AND a.CAR_NUMBER = b.CAR_NUMBER AND a.TENENT_ID = b.TENENT_ID AND a.ORG_CODE = b.ORG_CODE ) AS rank FROM wwyt_pod_visit_in_out a where CAR_NUMBER like %?1% and TENENT_ID = ?2 AND ORG_CODE = ?3) b WHERE rank = 1", nativeQuery = true)
    List<PodVisitInOut> findFuzzyQuery(String carNumber, Long tenentId, String orgCode);

    List<PodVisitInOut> findByLoadGoodsId(String loadGoodsId);

    /**
     * Counts records of every in/out type that use this vehicle type.
     */
    @Query(nativeQuery = true, value = "select count(*) from wwyt_pod_visit_in_out where  VEHICLE_TYPE_ID = ?1 ")
    int findVehicleTypeCount(Long vehicleTypeId);

    /**
     * Counts only '进入' records for the vehicle template.
     */
    @Query(value = "select count(*) from wwyt_pod_visit_in_out where IN_OUT_TYPE = '进入' AND VEHICLE_TEMPLATE_ID = ?1", nativeQuery = true)
    int findCountByVehicleTemplateId(Long vehicleTemplateId);
}
