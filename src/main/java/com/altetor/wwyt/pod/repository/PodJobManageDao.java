/*
 * Spring Data JPA repository for PodJobManage job records, mixing derived finders, JPQL summaries
 * into BigScreenJobDto and native SQL against wwyt_pod_job_manage. Deletion is soft: deleteBatch
 * only sets deleteFlag to '1'. The native time-window queries hide those rows with delete_flag =
 * '0', while JPQL queries such as findNowJob and findSummary do not filter on the flag.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.dto.BigScreenJobDto;
import com.altetor.wwyt.pod.entity.PodJobManage;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodJobManageDao extends JpaRepository<PodJobManage, Long>, JpaSpecificationExecutor<PodJobManage> {

    @Override
    Page<PodJobManage> findAll(Specification<PodJobManage> spec, Pageable pageable);

    /**
     * This bulk JPQL update runs in a transaction that rolls back on any exception. It does not
     * refresh the persistence context, so cached entities still show the old flag.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query("update PodJobManage s set s.deleteFlag = '1' where s.id in (?1)")
    void deleteBatch(List<Long> ids);

    PodJobManage findByJobNumber(String jobNumber);

    @Query("select s from PodJobManage s where s.id in (?1)")
    List<PodJobManage> findByids(List<Long> ids);

    /**
     * Counts jobs whose start time falls in the inclusive range, grouped by jobName, and returns
     * each name as jobType.
     */
    @Query("select new com.altetor.wwyt.pod.dto.BigScreenJobDto(s.jobName as jobType,count(s.jobName) as jobTotals ) from PodJobManage s  where s.jobStartTime between ?1 and ?2 group by s.jobName")
    List<BigScreenJobDto> findSummary(Date todayStart, Date endTime);

    /**
     * Counts jobs running at the given instant; both bounds are strict, so a job starting exactly
     * at time is not counted.
     */
    @Query("select new com.altetor.wwyt.pod.dto.BigScreenJobDto(s.jobName as jobType,count(s.jobName) as jobTotals ) from PodJobManage s  where s.jobStartTime <?1 and s.jobEndTime >?1 group by s.jobName")
    List<BigScreenJobDto> findSummaryCount(Date time);


    List<PodJobManage> findByCheckJobPersonOutAndOrgCodeAndTenentId(byte b,String orgCode, Long tenentId);

    @Query("select s from PodJobManage s where s.jobStartTime <?1 and s.jobEndTime >?1")
    List<PodJobManage> findNowJob(Date time);

    /**
     * The caller supplies the whole LIKE pattern, including any % wildcards. It is matched against
     * the raw JOB_PERSON_JSON text.
     */
    @Query(value = "select * from wwyt_pod_job_manage where JOB_PERSON_JSON like ?1", nativeQuery = true)
    List<PodJobManage> findByPersonIdLike(String perosonId);

    /**
     * The byte ?4 is compared with CHECK_OTHER_PERSON_IN, and time must lie within the job's start
     * and end, inclusive.
     */
    @Query(value = "select * from wwyt_pod_job_manage where CHECK_OTHER_PERSON_IN = ?4 and ORG_CODE = ?1 and TENENT_ID = ?2 and delete_flag = '0' and JOB_START_TIME <= ?3 and JOB_END_TIME >= ?3 ", nativeQuery = true)
    List<PodJobManage> selectPersonInJobByTimeAndEnableAlarm(String orgCode, Long tenentId, Timestamp time, byte b);

    @Query(value = "select * from wwyt_pod_job_manage where CHECK_JOB_PERSON_OUT = ?4 and ORG_CODE = ?1 and TENENT_ID = ?2 and delete_flag = '0' and JOB_START_TIME <= ?3 and JOB_END_TIME >= ?3 ", nativeQuery = true)
    List<PodJobManage> selectPersonOutJobByTimeAndEnableAlarm(String orgCode, Long tenentId, Timestamp time, byte b);

    @Query(value = "select * from wwyt_pod_job_manage where BUILD_ID = ?1 and DELETE_FLAG = '0' and current_time() < JOB_END_TIME ", nativeQuery = true)
    List<PodJobManage> findByBuildId(String buildId);

    /**
     * Overlap test with ?3 as startTime and ?4 as endTime. For example, a job from 10:00 to 12:00
     * matches a window of 11:00 to 13:00 because 10:00 <= 13:00 and 12:00 >= 11:00.
     */
    @Query(value = "select * from wwyt_pod_job_manage where ORG_CODE = ?1 and TENENT_ID = ?2 and delete_flag = '0' and JOB_START_TIME <= ?4 and JOB_END_TIME >= ?3 ", nativeQuery = true)
    List<PodJobManage> findJobByDayStartTime(String orgCode, Long tenentId, Date startTime, Date endTime);

    PodJobManage findByUniqueId(Long uniqueId);

    /**
     * Maps unique ids to primary ids; the result list is not ordered like the input.
     */
    @Query(value = "select ID from wwyt_pod_job_manage where UNIQUE_ID in ( ?1 )", nativeQuery = true)
    List<Long> findIdsByUniqueIds(List<Long> uniqueIds);
}
