/*
 * Repository for the people in charge of each area. Rows are found and bulk-deleted by area and
 * found by person, and updatePersonName rewrites a person's stored name on every row holding that
 * PERSON_ID.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaPersonCharge;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PodAreaPersonChargeDao extends JpaRepository<PodAreaPersonCharge, Long>, JpaSpecificationExecutor<PodAreaPersonCharge> {
    List<PodAreaPersonCharge> findByAreaId (Long areaId);

    /**
     * JPQL bulk delete of every charge row for the area. It uses javax.transaction.Transactional,
     * which Spring also honours, so the delete gets a transaction when called outside one.
     */
    @Modifying
    @Transactional
    @Query("delete from PodAreaPersonCharge s where s.areaId = ?1")
    void deleteByAreaId(Long areaId);

    List<PodAreaPersonCharge> findByPersonId(Long personId);

    /**
     * 根据人员编号，更改负责人名字
     * @param personId
     * @param personName
     */
    @Modifying
    @Transactional
    @Query(value = "update wwyt_pod_area_person_charge set PERSON_NAME = ?2 where PERSON_ID = ?1",nativeQuery = true)
    void updatePersonName(Long personId,String personName);

}
