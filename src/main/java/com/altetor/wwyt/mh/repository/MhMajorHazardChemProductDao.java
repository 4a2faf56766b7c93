/*
 * Repository for hazardous chemicals with lookups by code and by name, plus delete by name. Both
 * finders return a single entity, so duplicate codes or names make them throw instead of picking
 * one.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * 危险化学品
 */
public interface MhMajorHazardChemProductDao extends JpaRepository<MhMajorHazardChemProduct,Long>,QuerydslPredicateExecutor<MhMajorHazardChemProduct> {
    Page<MhMajorHazardChemProduct> findAll(Specification<MhMajorHazardChemProduct> specification, Pageable pageable);

    MhMajorHazardChemProduct save(MhMajorHazardChemProduct mhMajorHazardChemProduct);

    void delete(MhMajorHazardChemProduct mhMajorHazardChemProduct);

    MhMajorHazardChemProduct findByCode(String code);

    MhMajorHazardChemProduct findByName(String name);

    /**
     * Derived delete that returns the removed entities. It needs a transaction, and the returned
     * list is empty when no name matches.
     */
    List<MhMajorHazardChemProduct> deleteByName(String name);
}
