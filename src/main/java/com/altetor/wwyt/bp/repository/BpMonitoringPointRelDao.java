/*
 * Stores monitoring-point links keyed by a String id, each tied to an owner by the pair refType
 * and refId, which the two derived methods below select on.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpMonitoringPointRel;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 关联监测点
 */
public interface BpMonitoringPointRelDao extends JpaRepository<BpMonitoringPointRel, String>, JpaSpecificationExecutor<BpMonitoringPointRel> {

    @Override
    Page<BpMonitoringPointRel> findAll(Specification<BpMonitoringPointRel> specification, Pageable pageable);

    @Override
    BpMonitoringPointRel save(BpMonitoringPointRel bpMonitoringPointRel);

    @Override
    void delete(BpMonitoringPointRel bpMonitoringPointRel);

    /**
     * Derived delete: it loads every row matching both values and removes them one by one, so the
     * caller must provide the write transaction.
     */
    void deleteByRefTypeAndRefId(String refType, Long refId);

    List<BpMonitoringPointRel> findByRefTypeAndRefId(String refType, Long refId);

}
