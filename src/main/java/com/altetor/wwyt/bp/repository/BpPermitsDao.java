/*
 * Reads and writes BpPermits rows keyed by a Long id, with CRUD and Specification-based paged
 * search.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpPermits;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BpPermitsDao extends JpaRepository<BpPermits, Long>, JpaSpecificationExecutor<BpPermits> {

    @Override
    Page<BpPermits> findAll(Specification<BpPermits> specification, Pageable pageable);

    /**
     * Inherited behaviour: an entity whose id is null is persisted, otherwise it is merged, so
     * callers should use the returned instance afterwards.
     */
    @Override
    BpPermits save(BpPermits bpPermits);


    @Override
    void delete(BpPermits bpPermits);
}
