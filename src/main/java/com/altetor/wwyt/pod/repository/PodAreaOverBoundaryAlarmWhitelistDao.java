/*
 * Repository for per-area whitelist rows of the over-boundary alarm, read and cleared by AREA_ID
 * through native SQL on wwyt_pod_area_over_boundary_alarm_whitelist.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaOverBoundaryAlarmWhitelist;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodAreaOverBoundaryAlarmWhitelistDao extends JpaRepository<PodAreaOverBoundaryAlarmWhitelist, Long>, JpaSpecificationExecutor<PodAreaOverBoundaryAlarmWhitelist> {
    /**
     * Removes every whitelist row for the area in one statement; an area id with no rows deletes
     * nothing.
     */
    @Modifying
    @Transactional
    @Query(value = "delete from wwyt_pod_area_over_boundary_alarm_whitelist where AREA_ID = ?1",nativeQuery = true)
    void deleteByAreaId(Long areaId);

    @Query(value = "select * from wwyt_pod_area_over_boundary_alarm_whitelist where AREA_ID = ?1",nativeQuery = true)
    List<PodAreaOverBoundaryAlarmWhitelist> getByAreaId(Long areaId);

    /**
     * Reads only the USER_ID column, giving the whitelisted user ids without loading entities; the
     * list is empty when the area has no rows.
     */
    @Query(value = "select USER_ID from wwyt_pod_area_over_boundary_alarm_whitelist where AREA_ID = ?1",nativeQuery = true)
    List<Long> getUserIdByAreaId(Long areaId);

}
