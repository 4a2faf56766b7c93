/*
 * Spring Data JPA repository for PodVehicleAlarmEvent rows in wwyt_pod_vehicle_alarm_event. The
 * two native updates move rows to STATUS 0 and stamp HANDLE_TIME and HANDLE_INFO; handleByIds
 * takes the time from the database's now() rather than from Java. Reads filter by status, vehicle,
 * area, tenant, organization and alarm-time windows, some returning DTO projections built by JPQL
 * constructor expressions. The paged query places its fourth argument in the offset slot of LIMIT
 * offset,count, so callers pass a row offset: the third page of 20 rows needs 40.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.dto.PodVehicleAlarmDTO;
import com.altetor.wwyt.pod.dto.SnDto;
import com.altetor.wwyt.pod.entity.PodVehicleAlarmEvent;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PodVehicleAlarmEventDao extends JpaRepository<PodVehicleAlarmEvent, Long>, JpaSpecificationExecutor<PodVehicleAlarmEvent> {
    List<PodVehicleAlarmEvent> findByIdIn(List<Long> ids);
    /**
     * All five fields must equal the arguments; in a Spring Data derived query a null String or
     * Integer becomes an IS NULL condition.
     */
    List<PodVehicleAlarmEvent> findByStatusAndVehicleSnAndOpenAreaIdAndAlarmTypeAndEventType(int status,String vehicleSn,String openAreaId,Integer alarmType,Integer eventType);

    List<PodVehicleAlarmEvent> findByStatus(int status);

    /**
     * Grouping by vehicleSn gives one SnDto per distinct serial number among alarms with the given
     * status.
     */
    @Query("select new com.altetor.wwyt.pod.dto.SnDto (s.vehicleSn as sn) from PodVehicleAlarmEvent s where s.status=?1 group by s.vehicleSn")
    List<SnDto> findAlarmVehicleSn(int status);

    @Transactional(rollbackOn = Exception.class)
    @Modifying
    @Query(value = "update wwyt_pod_vehicle_alarm_event set STATUS = 0, HANDLE_TIME = ?1, HANDLE_INFO = ?2 where STATUS = 1 AND ORG_CODE = ?3 AND TENENT_ID = ?4", nativeQuery=true)
    void handleAll (Date handleTime, String handleInfo,String orgCode,Long tenentId);

    /***
     * 功能描述:按照列表查询
     *
     * @param status 状态
     * @param areaIds 区域Id列表
     * @return java.util.List<com.altetor.wwyt.pod.entity.PodVehicleAlarmEvent>
     */
    List<PodVehicleAlarmEvent> findByStatusAndAreaIdIn(int status, List<Long> areaIds);

    /**
     * The ALARM_TIME range is half-open, start included and end excluded, unlike the between query
     * below, which includes both ends; DISTINCT returns each car number once.
     */
    @Query(value = "select DISTINCT(CAR_NUMBER) from wwyt_pod_vehicle_alarm_event  where ORG_CODE = ?1 and TENENT_ID = ?2 and ALARM_TIME >= ?3 and ALARM_TIME < ?4 and BIND_TYPE = '4'", nativeQuery=true)
    List<String> findOutSideCarAlarmCarNumber (String orgCode, Long tenentId, Timestamp startTime, Timestamp endTime);

    /**
     * 查询该时间段内的所有告警信息
     * @param orgCode
     * @param tenentId
     * @param startTime
     * @param endTime
     * @return
     */
    @Query("select new com.altetor.wwyt.pod.dto.PodVehicleAlarmDTO (s.id as id, s.alarmType as alarmType, s.openAreaId as openAreaId) from PodVehicleAlarmEvent s where s.orgCode = ?1 and s.tenentId = ?2 and s.alarmTime between ?3 and ?4")
    List<PodVehicleAlarmDTO> findAllByOrgCodeAndTenentIdAndTime (String orgCode, Long tenentId, Date startTime, Date endTime);

    /**
     * Alarm time within the inclusive range and openAreaId among the given strings, with no tenant
     * or organization filter.
     */
    List<PodVehicleAlarmEvent> findByAlarmTimeBetweenAndOpenAreaIdIn (Date startTime, Date endTime, List<String> openAreaId);

    /**
     * Same inclusive alarm-time window, but limited to one tenant and organization and returning
     * full entities.
     */
    List<PodVehicleAlarmEvent> findAllByTenentIdAndOrgCodeAndAlarmTimeBetween (Long tenentId, String orgCode, Date startTime, Date endTime);

    /**
     * 通过状态获取车辆告警信息数量
     * @param status
     * @param tenentId
     * @param orgCode
     * @return
     */
    @Query(value = "select count(1) from wwyt_pod_vehicle_alarm_event where STATUS = ?1 and TENENT_ID = ?2 and ORG_CODE = ?3",nativeQuery = true)
    Integer findByStatusAndTenentIdAndOrgCode(Integer status,Long tenentId,String orgCode);

    /**
     * 分页查询处理车辆告警信息
     * @param tenentId
     * @param orgCode
     * @param status
     * @param page
     * @param size
     * @return
     */
    @Query(value = "select * from wwyt_pod_vehicle_alarm_event where TENENT_ID = ?1 and ORG_CODE = ?2 and STATUS = ?3 order by ALARM_TIME desc limit ?4,?5",nativeQuery = true)
    List<PodVehicleAlarmEvent> findByAlarmStatus(Long tenentId, String orgCode, int status, int page, Integer size);

    /**
     * 根据告警id手动处理报警信息
     * @param handleInfo
     * @param ids
     * @param tenentId
     * @param orgCode
     */
    @org.springframework.transaction.annotation.Transactional
    @Modifying
    @Query(value = "update wwyt_pod_vehicle_alarm_event set STATUS = 0,HANDLE_TIME = now(),HANDLE_INFO = ?1 where TENENT_ID = ?3 and ORG_CODE = ?4 and ID in (?2) ", nativeQuery = true)
    void handleByIds(String handleInfo, List<Long> ids, Long tenentId, String orgCode);

}
