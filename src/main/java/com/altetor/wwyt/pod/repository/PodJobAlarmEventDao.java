/*
 * Spring Data JPA repository for PodJobAlarmEvent rows. Derived finders, JPQL and native SQL
 * select and count alarms by status, job type, sn, binder, bind type, time range and org/tenant
 * scope. Two native updates set ALARM_STATUS to 0 together with a handle time and handle info.
 * Native queries name the table wwyt_pod_job_alarm_event and its columns directly, so column names
 * must stay in step with the entity mapping.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.dto.SnDto;
import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PodJobAlarmEventDao extends JpaRepository<PodJobAlarmEvent, Long>, JpaSpecificationExecutor<PodJobAlarmEvent> {

    /**
     * Positional indices are swapped relative to the signature: ?1 binds jobName against jobType
     * and ?2 binds alarmStatus. Counting s.jobType skips rows whose jobType is null.
     */
    @Query("select count(s.jobType) from PodJobAlarmEvent s where s.alarmStatus=?2 and s.jobType=?1 ")
    Integer countJobAlarm(Integer jobName,Integer alarmStatus);

    List<PodJobAlarmEvent> findByIdIn(List<Long> ids);

    List<PodJobAlarmEvent> findByAlarmStatusAndJobTypeAndAlarmTypeAndSn(int i, Integer jobType, Integer alarmType,String sn);


    List<PodJobAlarmEvent> findByAlarmStatus(int i);

    /**
     * The group by yields one SnDto per distinct sn among alarms in the given status, so SnDto
     * needs a constructor that takes the sn.
     */
    @Query("select new com.altetor.wwyt.pod.dto.SnDto (s.sn as sn) from PodJobAlarmEvent s where s.alarmStatus=?1 group by s.sn")
    List<SnDto> findAlarmSn(int alarmStatus);

    /**
     * This bulk native update bypasses the persistence context, so entities already loaded keep
     * their old status. Only rows with ALARM_STATUS 1 in the given org and tenant are switched to
     * 0, and rollbackOn makes checked exceptions roll back as well.
     */
    @Transactional(rollbackOn = Exception.class)
    @Modifying
    @Query(value = "update wwyt_pod_job_alarm_event set ALARM_STATUS = 0, HANDLE_TIME = ?1, HANDLE_INFO = ?2 where ALARM_STATUS = 1 AND ORG_CODE = ?3 AND TENENT_ID = ?4", nativeQuery = true)
    void handleAll(Date handleTime, String handleInfo, String orgCode, Long tenentId);

    /**
     * The explicit query overrides the derived name. Status must match, and then either binderId
     * is in the set or bindType equals the third argument, so the two are joined by OR rather than
     * AND.
     */
    @Query("select p from PodJobAlarmEvent p where p.alarmStatus = ?1 and (p.binderId in ?2 or p.bindType = ?3)")
    List<PodJobAlarmEvent> findByAlarmStatusAndBinderIdInAndBindType(int IOT_ALARM_RECORD, Set<Long> buildIds, int iotAlarmDeviceBind);

    List<PodJobAlarmEvent> findByAlarmStatusAndBinderIdIn(int iotAlarmRecordErrorAlarm, Set<Long> openAreaIds);

    List<PodJobAlarmEvent> findByAlarmStatusAndBindType(int iotAlarmRecordErrorAlarm, int iotAlarmDeviceBindArea);

    /**
     * BETWEEN includes both ends; the org and tenant are ?3 and ?4, after the two dates.
     */
    @Query(value = "select * from wwyt_pod_job_alarm_event where ORG_CODE = ?3 and TENENT_ID = ?4 and ALARM_TIME BETWEEN ?1 and  ?2", nativeQuery = true)
    List<PodJobAlarmEvent> selectJobIdsByTimeAndOrgCodeAndTenentId(Date start, Date end,String orgCode,Long tenentId);

    int countByBindTypeAndBinderIdIn(int iotAlarmDeviceBindArea, List<Long> openAreaIds);

    int countByBindTypeAndAlarmTimeBetweenAndBinderIdIn(int iotAlarmDeviceBindArea, Date startTime, Date endTime, List<Long> openAreaIds);

    int countByBindTypeAndAlarmTimeBetween(int iotAlarmDeviceBindArea, Date startTime, Date endTime);

    List<PodJobAlarmEvent> findByAlarmTimeBetweenAndOrgCodeAndTenentId(Date startTime, Date endTime,String orgCode,Long tenentId);

    /**
     * Despite the find prefix, this returns the number of rows in the given status for the tenant
     * and org.
     */
    @Query(value = "select count(1) from wwyt_pod_job_alarm_event where ALARM_STATUS = ?1 and TENENT_ID = ?2 and ORG_CODE = ?3", nativeQuery = true)
    Integer findByStatusAndTenentIdAndOrgCode(Integer iotAlarmRecordPendingHandling, Long tenentId, String orgCode);

    long countByAlarmTimeBetween(Date start, Date end);

    /**
     * Uses the "limit offset,count" form: ?4 is the number of rows to skip and ?5 the page size,
     * newest alarm first. For example, the third page of 20 rows needs i = 40.
     */
    @Query(value = "select * from wwyt_pod_job_alarm_event where TENENT_ID = ?1 and ORG_CODE = ?2 and ALARM_STATUS = ?3 order by ALARM_TIME desc limit ?4,?5 ", nativeQuery = true)
    List<PodJobAlarmEvent> findByAlarmStatus(Long tenentId, String orgCode, int iotAlarmRecordPendingHandling, int i, Integer pageSize);

    /**
     * Takes the handle time from the database's now() rather than the caller. The tenant and org
     * conditions leave listed ids from other scopes untouched.
     */
    @org.springframework.transaction.annotation.Transactional
    @Modifying
    @Query(value = "update wwyt_pod_job_alarm_event set ALARM_STATUS = 0,HANDLE_TIME = now(),HANDLE_INFO = ?1 where TENENT_ID = ?3 and ORG_CODE = ?4 and ID in (?2) ", nativeQuery = true)
    void handleByIds(String handleInfo, List<Long> ids, Long tenentId, String orgCode);
}
