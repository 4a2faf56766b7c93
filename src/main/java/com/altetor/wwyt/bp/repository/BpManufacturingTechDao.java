/*
 * Reads and writes BpManufacturingTech rows keyed by a Long id; Spring builds the implementation,
 * which adds Specification paging and Querydsl predicate queries to plain CRUD.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpManufacturingTech;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpManufacturingTechDao extends JpaRepository<BpManufacturingTech, Long>, JpaSpecificationExecutor<BpManufacturingTech>, QuerydslPredicateExecutor<BpManufacturingTech> {

    /**
     * Applies the Specification as the where clause and runs a separate count query to fill in the
     * page total.
     */
    @Override
    Page<BpManufacturingTech> findAll(Specification<BpManufacturingTech> specification, Pageable pageable);

    @Override
    BpManufacturingTech save(BpManufacturingTech bpManufacturingTech);


    @Override
    void delete(BpManufacturingTech bpManufacturingTech);
}
