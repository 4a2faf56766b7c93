/*
 * Spring Data repository for area alarm shield records, with derived lookups by area and a native
 * paged search on area name.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaAlarmShield;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
*   功    能：区域报警屏蔽dao接口
 */
public interface PodAreaAlarmShieldDao extends JpaRepository<PodAreaAlarmShield,Long>, JpaSpecificationExecutor<PodAreaAlarmShield> {


    List<PodAreaAlarmShield> findByAreaId(Long id);

    List<PodAreaAlarmShield> findByAreaIdInAndOrgCodeAndTenentId(List<Long> areaIds, String orgCode, Long tenentId);

    /**
     * A null areaName lets every row through; otherwise only shields whose joined area name
     * contains the text match, which also drops shields with no matching area row.
     */
    @Query(value = "select aas.* from wwyt_pod_area_alarm_shield aas left join wwyt_pod_area a on a.id=aas.AREA_ID where 1=1 and (:areaName is null or a.AREA_NAME like %:areaName% ) ",nativeQuery = true)
    Page<PodAreaAlarmShield> page(Pageable pageRequest, @Param(value="areaName") String areaName);

}
