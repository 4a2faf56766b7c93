/*
 * Spring Data JPA repository for RiskPointEvaluationJha records, offering only CRUD and paged
 * Specification queries.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

public interface RiskPointEvaluationJhaDao extends JpaRepository<RiskPointEvaluationJha, Long> {

    /**
     * The caller's Specification filters the results, and the Pageable decides page, size and
     * order.
     */
    Page<RiskPointEvaluationJha> findAll(Specification<RiskPointEvaluationJha> spec, Pageable pageable);

    @Override
    RiskPointEvaluationJha save(RiskPointEvaluationJha riskPointEvaluationJha);

    @Override
    void delete(RiskPointEvaluationJha riskPointEvaluationJha);

}
