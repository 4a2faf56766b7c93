/*
 * Repository for area types, with paged Specification search, single delete and lookup by type
 * name.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PodAreaTypeDao extends JpaRepository<PodAreaType, Long>, JpaSpecificationExecutor<PodAreaType> {

    @Override
    Page<PodAreaType> findAll(Specification<PodAreaType> podAreaTypeSpecification, Pageable pageable);


    /**
     * Redeclared without a query, so it keeps the inherited removal of the entity row, unlike the
     * soft deletes used for areas and cameras.
     */
    @Override
    void delete(PodAreaType deleted);


    PodAreaType findByAreaTypeName(String areaTypeName);
}
