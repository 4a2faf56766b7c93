/*
 * Stores production facilities keyed by a Long id and adds a lookup by code. It also has a join
 * that reads the owning department's name without loading either entity.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpProductionFacility;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpProductionFacilityDao extends JpaRepository<BpProductionFacility, Long>, JpaSpecificationExecutor<BpProductionFacility>, QuerydslPredicateExecutor<BpProductionFacility> {

    @Override
    Page<BpProductionFacility> findAll(Specification<BpProductionFacility> specification, Pageable pageable);

    @Override
    BpProductionFacility save(BpProductionFacility bpProductionFacility);


    @Override
    void delete(BpProductionFacility bpProductionFacility);

    /**
     * Returns null when no facility has the code; more than one match makes Spring throw a
     * result-size exception.
     */
    BpProductionFacility findByCode(String code);

    /**
     * Joins the facility to BpDepart through departId; a facility with no matching department
     * yields null.
     */
    @Query("select d.name from BpProductionFacility p, BpDepart d where p.departId = d.id and p.id = ?1")
    String findDepartNameById(Long id);
}
