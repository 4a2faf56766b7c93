/*
 * Repository for major hazards. It adds a lookup by code and one JPQL aggregate that counts
 * hazards per risk district for statistics.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhMajorHazard;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface MhMajorHazardDao extends JpaRepository<MhMajorHazard,Long>,QuerydslPredicateExecutor<MhMajorHazard> {
    Page<MhMajorHazard> findAll(Specification<MhMajorHazard> specification, Pageable pageable);

    MhMajorHazard save(MhMajorHazard mhMajorHazard);

    void delete(MhMajorHazard mhMajorHazard);

    /**
     * Theta join on riskDistrictId, grouped by district, with aliases so callers read
     * tuple.get("name") and tuple.get("value"). Districts with no hazards produce no row.
     */
    @Query("select d.name as name,count(*) as value from MhMajorHazard m,RiskDistrict d where m.riskDistrictId=d.id group by m.riskDistrictId")
    List<Tuple> statDangerCount();

    /**
     * Single-result lookup: null when absent, and an exception if more than one hazard shares the
     * code.
     */
    MhMajorHazard findByCode(String code);
}
