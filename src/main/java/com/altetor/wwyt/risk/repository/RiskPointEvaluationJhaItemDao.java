/*
 * Spring Data JPA repository for RiskPointEvaluationJhaItem rows, offering only CRUD and paged
 * Specification queries.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

public interface RiskPointEvaluationJhaItemDao extends JpaRepository<RiskPointEvaluationJhaItem, Long> {

    /**
     * The caller's Specification filters the items, and the Pageable decides page, size and order.
     */
    Page<RiskPointEvaluationJhaItem> findAll(Specification<RiskPointEvaluationJhaItem> spec, Pageable pageable);

    @Override
    RiskPointEvaluationJhaItem save(RiskPointEvaluationJhaItem riskPointEvaluationJhaItem);

    @Override
    void delete(RiskPointEvaluationJhaItem riskPointEvaluationJhaItem);

}
