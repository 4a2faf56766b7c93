/*
 * Spring Data JPA repository for PodJobPerson rows, which link a person to a job through
 * jobManageId. It offers bulk and single-job deletion, lookup by person and a scoped match count.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodJobPerson;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodJobPersonDao extends JpaRepository<PodJobPerson, Long> {
    /**
     * A single bulk JPQL delete for several jobs. It skips the entity lifecycle and rolls back on
     * any exception.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query("delete from PodJobPerson s where s.jobManageId in ?1")
    void deleteByJobManageIds(List<Long> ids);

    /**
     * A derived delete loads the matching entities and then removes them, which needs the
     * transaction declared here.
     */
    @Transactional
    void deleteByJobManageId(Long id);

    List<PodJobPerson> findByJobPersonId(Long personId);

    /**
     * A non-zero count means the person is on that job within the org and tenant.
     */
    @Query(value = "select count(*) from wwyt_pod_job_person where ORG_CODE = ?1 and TENENT_ID = ?2 and JOB_MANAGE_ID = ?3 and JOB_PERSON_ID = ?4", nativeQuery = true)
    int findCountByOrgCodeAndTenentIdAndJobIdAndPersonId(String orgCode, Long tenentId, Long jobId, Long personId);
}
