/*
 * Repository for the link entity between a major hazard and a chemical product. Links can be
 * deleted for all products of one hazard by its id, or for one product by passing the product
 * entity itself.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProductRel;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface MhMajorHazardChemProductRelDao extends JpaRepository<MhMajorHazardChemProductRel, Long>, QuerydslPredicateExecutor<MhMajorHazardChemProductRel> {
    Page<MhMajorHazardChemProductRel> findAll(Specification<MhMajorHazardChemProductRel> specification, Pageable pageable);

    MhMajorHazardChemProductRel save(MhMajorHazardChemProductRel rel);

    void delete(MhMajorHazardChemProductRel rel);

    void deleteByMajorHazardId(Long id);

    /**
     * Matches on the associated product entity, so the argument must be a persisted instance with
     * its id set.
     */
    void deleteByMhMajorHazardChemProduct(MhMajorHazardChemProduct mhMajorHazardChemProduct);

}
