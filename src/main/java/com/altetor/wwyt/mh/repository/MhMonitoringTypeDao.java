/*
 * Repository for monitoring types. It adds an exact first-match lookup and a native substring
 * search by name, and has no Querydsl support.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhMonitoringType;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface MhMonitoringTypeDao extends JpaRepository<MhMonitoringType,Long> {
    Page<MhMonitoringType> findAll(Specification<MhMonitoringType> specification, Pageable pageable);

    MhMonitoringType save(MhMonitoringType mhMonitoringType);

    void delete(MhMonitoringType mhMonitoringType);

    /**
     * Returns the first type with exactly this name, or null.
     */
    MhMonitoringType findFirstByName(String name);

    /**
     * Despite the name, this is a native LIKE with wildcards on both sides, so "gas" matches any
     * name containing "gas".
     */
    @Query(nativeQuery = true,value = "select * from wwyt_mh_monitoring_type where name like %?1% ")
    List<MhMonitoringType> findByNameContains(String typeName);
}
