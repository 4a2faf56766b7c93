/*
 * Repository for per-area whitelist rows of the over-number alarm. It deletes and reads them by
 * AREA_ID and resolves whitelisted users to location-tag serial numbers.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaOverNumWhitelist;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodAreaOverNumWhitelistDao extends JpaRepository<PodAreaOverNumWhitelist, Long>, JpaSpecificationExecutor<PodAreaOverNumWhitelist> {
    /**
     * Removes every whitelist row for the area in a single native statement.
     */
    @Modifying
    @Transactional
    @Query(value = "delete from wwyt_pod_area_over_num_whitelist where AREA_ID = ?1",nativeQuery = true)
    void deleteByAreaId(Long areaId);

    @Query(value = "select * from wwyt_pod_area_over_num_whitelist where AREA_ID = ?1",nativeQuery = true)
    List<PodAreaOverNumWhitelist> getByAreaId(Long areaId);

    /**
     * Joins each whitelisted USER_ID to location tags whose BINDER_ID is that user and returns
     * their SN. Because of the LEFT JOIN, a user with no bound tag still yields one row with SN
     * null. A user bound to two tags yields two serials.
     */
    @Query(value = "SELECT B.SN FROM wwyt_pod_area_over_num_whitelist a " +
            "LEFT JOIN wwyt_pod_location_lable b ON a.USER_ID = b.BINDER_ID " +
            "WHERE a.AREA_ID = ?1",nativeQuery = true)
    List<String> getSnByAreaId(Long areaId);

}
